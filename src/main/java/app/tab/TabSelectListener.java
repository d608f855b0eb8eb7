package app.tab;

/**
 * Told when a tab of a tab bar is selected, or tapped again while already selected.
 */
public interface TabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}

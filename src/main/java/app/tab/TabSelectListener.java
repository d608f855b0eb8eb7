package app.tab;

/**
 * Told which tab of a tab bar the user picked: a new one, or the one already selected.
 */
public interface TabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}

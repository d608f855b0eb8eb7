/*
 * Contract a tab supplies: a title plus drawable resources for its selected and unselected icons.
 */
package app.tab;

import androidx.annotation.DrawableRes;

public interface TabItem {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}

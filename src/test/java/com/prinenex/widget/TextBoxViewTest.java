/*
 * Builds a TextBoxView with its switch shown, taps the SwitchCompat, and checks the callback and
 * the row's selected state. It then toggles the divider flag. Hiding uses INVISIBLE, so the
 * divider keeps its space in the layout.
 */
package com.prinenex.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextBoxViewTest {

    @Test
    public void switchRowReportsTapsAndDividerFollowsHiddenFlag() {
        android.content.Context c = RuntimeEnvironment.getApplication();
        // SwitchCompat needs an AppCompat theme on the context before the row inflates it.
        c.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        TextBoxView row = new TextBoxView(c);
        final StringBuilder got = new StringBuilder();
        // Appends the new state, then whether the view passed to the callback is the row itself.
        row.setSwitchInterface((isOpen, view) -> got.append(isOpen).append(view == row));
        row.setTitle("Push").showSwitch(true);

        SwitchCompat sw = row.findViewById(R.id.switch_databox);
        assertEquals(View.VISIBLE, sw.getVisibility());
        // Showing the switch hides the row's end view.
        assertEquals(View.GONE, row.findViewById(R.id.dataBoxViewEnd).getVisibility());
        sw.performClick();
        // The first "true" is the new state; the second is the view being the row.
        assertEquals("truetrue", got.toString());
        assertEquals(true, row.getSelect());

        row.setDividerHidden(false);
        assertEquals(View.VISIBLE, row.findViewById(R.id.dataBoxViewLine).getVisibility());
        row.setDividerHidden(true);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.dataBoxViewLine).getVisibility());
    }
}

/*
 * Sets a year-month label, steps it with the next and previous arrows across the December-January
 * boundary, and checks both the label and the listener's reports. Each report is the first day of
 * the new month with "+" for forward and "-" for back.
 */
package com.prinenex.widget;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class YearAndMonthSwitchViewTest {

    @Test
    public void arrowsStepMonthsAcrossYearEnds() {
        YearAndMonthSwitchView view = new YearAndMonthSwitchView(RuntimeEnvironment.getApplication());
        final List<String> seen = new ArrayList<>();
        // The report dates are formatted with padded months so they compare as fixed text.
        final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        view.setOnYearMonthSwitchListener(new YearAndMonthSwitchView.OnYearMonthSwitchListener() {
            @Override
            public void onYearMonthSwitched(Date date, String step) {
                seen.add(day.format(date) + step);
            }
        });
        // The label uses the "年" and "月" form with no leading zero on the month, and the steps
        // below start from it.
        view.setDateText("2024年12月");
        TextView text = view.findViewById(R.id.tvYearMonth);

        // December plus one month rolls into January of the next year.
        view.findViewById(R.id.ivNext).performClick();
        assertEquals("2025年1月", text.getText().toString());
        view.findViewById(R.id.ivUp).performClick();
        // Two steps back from January 2025 pass through December 2024 to November 2024.
        view.findViewById(R.id.ivUp).performClick();
        assertEquals("2024年11月", text.getText().toString());
        // Each report is the first of the month shown; day.format pads the month, unlike the
        // label.
        assertEquals("[2025-01-01+, 2024-12-01-, 2024-11-01-]", seen.toString());
    }
}

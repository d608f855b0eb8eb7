/*
 * Sets a selected day on CalendarView and searches its week page for enabled day cells by their
 * text. Tapping one should report the date with a one-based month and move the view's current day.
 * The second test caps the calendar at a maximum month and checks that the last days of that month
 * stay enabled. find skips disabled cells, so a number that is shown but disabled counts as
 * absent.
 */
package com.prinenex.widget.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prinenex.widget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CalendarViewTest {

    @Test
    public void weekPageShowsTheSetDayAndTapReportsItOneBased() {
        CalendarView view = new CalendarView(RuntimeEnvironment.getApplication());
        final StringBuilder got = new StringBuilder();
        view.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onDateSelected(int year, int month, int day) {
                got.append(year).append('-').append(month).append('-').append(day);
            }

            @Override
            public void onMonthChanged(boolean isWeekMode, int year, int month, int day) {
            }
        });
        // The month is one-based here: 3 is March, and the listener reports it the same way.
        view.setSelectedDay(2024, 3, 5);
        View week = view.findViewById(R.id.calendarMaterCalendarWeek);

        TextView seventh = find(week, "7");
        assertNotNull(seventh);
        // find returns null for the 10th, so it is either outside the week page for the 5th or not
        // enabled.
        assertEquals(null, find(week, "10"));
        seventh.performClick();
        // The month comes back as 3, not the zero-based 2 that java.util.Calendar would use.
        assertEquals("2024-3-7", got.toString());
        assertEquals(7, view.getCurrentDay());
        assertEquals(3, view.getCurrentMonth());
    }

    @Test
    public void maximumMonthKeepsItsLastDaysSelectable() {
        CalendarView view = new CalendarView(RuntimeEnvironment.getApplication());
        // The cap is given as year and month, with no day.
        view.setMaxDate(2024, 3);
        view.setSelectedDay(2024, 3, 31);
        View week = view.findViewById(R.id.calendarMaterCalendarWeek);
        assertNotNull(find(week, "31"));
        // The 1st, from the month after the maximum, is not found as an enabled cell in the week
        // of the 31st.
        assertEquals(null, find(week, "1"));
    }

    private static TextView find(View v, String text) {
        // Only enabled TextViews match, so disabled cells are passed over.
        if (v instanceof TextView && v.isEnabled() && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }
}

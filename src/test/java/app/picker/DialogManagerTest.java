/*
 * Drives DialogManager's year-month picker and PickerBuilder's popup inside a bare Activity. For
 * the year-month picker, it reads the NumberPicker wheels of the AlertDialog it builds and presses
 * the positive button to see what value the callback receives.
 */
package app.picker;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import app.callback.ValueCallback2;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogManagerTest {

    @Test
    public void yearMonthPickerKeepsToTheRangeAndAnswersInThePattern() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Calendar months are zero-based, so a month of 0 is the first month of the year and 11
        // the last.
        Calendar start = Calendar.getInstance();
        start.set(2003, 0, 1);
        Calendar end = Calendar.getInstance();
        end.set(2025, 11, 1);
        Calendar current = Calendar.getInstance();
        // Month index 2 is the third month; the month wheel is expected to show it as 3, so the
        // wheel counts from one.
        current.set(2024, 2, 15);
        final StringBuilder got = new StringBuilder();
        DialogManager.getInstance().attach(activity).showYearMonthPicker("yyyy年M月", "Pick", current, start, end,
                new ValueCallback2<String>() {
                    @Override
                    public void onValue(String value) {
                        got.append(value);
                    }

                    @Override
                    public void onCancel() {
                        got.append("cancel");
                    }
                });
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog's view is a LinearLayout whose first child is the year wheel and whose second
        // is the month wheel.
        LinearLayout wheels = (LinearLayout) Shadows.shadowOf(dialog).getView();
        NumberPicker years = (NumberPicker) wheels.getChildAt(0);
        NumberPicker months = (NumberPicker) wheels.getChildAt(1);
        assertEquals(2003, years.getMinValue());
        assertEquals(2025, years.getMaxValue());
        assertEquals(3, months.getValue());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's result is delivered through the main looper, so the looper is idled before
        // got is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // The pattern is filled with year 2024 and month 3. Because got holds nothing more,
        // onCancel did not run.
        assertEquals("2024年3月", got.toString());
    }

    @Test
    public void builtPopupFillsItsWheelsAndReportsThePick() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final int[] picked = {-1};
        // The listener receives three option indexes and a view; only the first index is kept.
        PickerPopup<String> popup = new PickerBuilder(activity, (o1, o2, o3, v) -> picked[0] = o1)
                .setCustomLayout(com.prinenex.widget.R.layout.pickerview_single_condition, v -> { })
                .setSelectedIndex(1)
                .build();
        // setSelectedIndex(1) is applied before the data is set, and onSubmit then reports index
        // 1, the option B.
        popup.setPicker(Arrays.asList("A", "B", "C"));
        popup.onSubmit();
        assertEquals(1, picked[0]);
    }
}

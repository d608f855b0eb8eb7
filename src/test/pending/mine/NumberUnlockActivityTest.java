package com.prinenex.erpmobile.ui.activity.mine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.erpmobile.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import v4.SpUtils;

/** The lock screen opens only with the user's stored number code. */
@RunWith(RobolectricTestRunner.class)
public class NumberUnlockActivityTest {
    @Before
    public void storeCode() {
        SpUtils.put("user", "u");
        SpUtils.put("numLockCode_u", "1234");
    }

    private static void press(NumberUnlockActivity a, int... positions) {
        RecyclerView keypad = a.findViewById(R.id.rvnumber);
        keypad.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        keypad.layout(0, 0, 1080, 1920);
        for (int p : positions) {
            keypad.findViewHolderForAdapterPosition(p).itemView.findViewById(R.id.bt_num).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void rightCodeUnlocks() {
        NumberUnlockActivity a = Robolectric.buildActivity(NumberUnlockActivity.class).setup().get();
        press(a, 0, 1, 2, 3); // keys 1 2 3 4
        assertTrue(a.isFinishing());
        assertEquals(a.getString(R.string.str_lock_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongCodeStaysLockedAndCountsDown() {
        NumberUnlockActivity a = Robolectric.buildActivity(NumberUnlockActivity.class).setup().get();
        press(a, 0, 1, 2, 4); // keys 1 2 3 5
        assertFalse(a.isFinishing());
        assertEquals(String.format(a.getString(R.string.str_password_error_count), "4"),
                ((TextView) a.findViewById(R.id.tventer)).getText().toString());
    }
}

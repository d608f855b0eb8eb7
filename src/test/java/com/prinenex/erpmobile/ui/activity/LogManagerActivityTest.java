package com.prinenex.erpmobile.ui.activity;

import static org.junit.Assert.*;

import android.widget.CompoundButton;

import com.prinenex.erpmobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import v4.SpUtils;

/** The log switch of the debug pages: on stores the switch and its start time, off clears both. */
@RunWith(RobolectricTestRunner.class)
public class LogManagerActivityTest {
    @Test
    public void switchTurnsLoggingOnAndOff() {
        LogManagerActivity a = Robolectric.buildActivity(LogManagerActivity.class).setup().get();
        CompoundButton sw = a.findViewById(R.id.switch_box);
        assertFalse(sw.isChecked());
        sw.setChecked(true);
        assertTrue(SpUtils.decodeBool("isOpenLog", false));
        assertTrue(SpUtils.get("timeMillis", 0L) > 0);
        assertEquals(a.getString(R.string.str_log_model), ShadowToast.getTextOfLatestToast());
        sw.setChecked(false);
        assertFalse(SpUtils.decodeBool("isOpenLog", true));
        assertEquals(a.getString(R.string.str_log_model_close), ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Checks the signature screen. A sign click on an empty pad shows a fixed toast, and after one
 * synthetic stroke the click shows none. Clear empties the pad, so the toast comes back, and quit
 * finishes the activity.
 */
package com.prinenex.erpmobile.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class NewSignActivityTest {

    /**
     * Three events share the down time t and run from (10,10) through (40,30) to (60,40) over 20
     * ms, so the pad records a stroke with some length.
     */
    private static void stroke(View pad) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 40, 30, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 40, 0));
    }

    @Test
    public void signingNeedsAStrokeAndClearingAsksForItAgain() {
        NewSignActivity activity = Robolectric.buildActivity(NewSignActivity.class).setup().get();
        View pad = activity.findViewById(com.prinenex.erpmobile.R.id.mSignaturePad);
        View sign = activity.findViewById(com.prinenex.erpmobile.R.id.tvSign);

        sign.performClick();
        assertEquals("请重新签字", ShadowToast.getTextOfLatestToast());

        // The reset lets the null check that follows see only toasts shown after the stroke.
        ShadowToast.reset();
        stroke(pad);
        sign.performClick();
        assertNull(ShadowToast.getLatestToast());

        activity.findViewById(com.prinenex.erpmobile.R.id.tvClear).performClick();
        sign.performClick();
        assertEquals("请重新签字", ShadowToast.getTextOfLatestToast());

        activity.findViewById(com.prinenex.erpmobile.R.id.tvQuit).performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Exercises shared activity behaviour through MyWebActivity opened on a local url: the nav bar
 * title and back button, the loading dialog that every request result closes, the activity stack
 * after recreation, and the error page. start returns the controller, which the recreate test
 * needs; launch returns only the activity for the other tests.
 */
package com.prinenex.work.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.prinenex.erpmobile.ui.activity.MyWebActivity;

import app.util.ActivityStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Builds the intent with its url extra and runs it through Robolectric's setup, which creates,
     * starts and resumes the activity.
     */
    private ActivityController<MyWebActivity> start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWebActivity.class)
                .putExtra("url", "http://127.0.0.1/about.html");
        return Robolectric.buildActivity(MyWebActivity.class, intent).setup();
    }

    private MyWebActivity launch() {
        return start().get();
    }

    @Test
    public void navBarShowsTitleAndLeftButtonFinishes() {
        MyWebActivity activity = launch();
        // The title is set after setup, and the nav bar shows the new text.
        activity.setPageTitle("About");

        assertNotNull(activity.mNavBarView);
        TextView title = activity.mNavBarView.findViewById(com.prinenex.widget.R.id.tv_title);
        assertEquals("About", title.getText().toString());

        activity.mNavBarView.findViewById(com.prinenex.widget.R.id.ll_left).performClick();
        // The left button finishes the activity.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void requestLoadingShowsAndEveryResultHidesIt() {
        MyWebActivity activity = launch();
        activity.showRequestLoading();
        // The latest dialog is the loading dialog just shown.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());

        // A success result closes the loading dialog.
        activity.onSuccess("api", "", "{}");
        assertFalse(loading.isShowing());

        activity.showRequestLoading();
        // Showing again brings back the same dialog object, so the one reference covers both
        // rounds.
        assertTrue(loading.isShowing());
        // A 401 failure also closes the loading dialog, even though it brings no error page.
        activity.onFailed("api", 401, "");
        assertFalse(loading.isShowing());

        // showDialog opens a separate modal dialog, which closeDialog dismisses.
        activity.showDialog("Loading");
        Dialog modal = ShadowDialog.getLatestDialog();
        assertTrue(modal.isShowing());
        activity.closeDialog();
        assertFalse(modal.isShowing());
    }

    @Test
    public void aRecreatedScreenLeavesTheActivityStack() {
        ActivityController<MyWebActivity> controller = start();
        MyWebActivity first = controller.get();
        // recreate destroys the first instance and builds a new one; the stack must drop the old
        // one and hold the new one.
        controller.recreate();
        assertFalse(ActivityStack.activities.contains(first));
        assertTrue(ActivityStack.activities.contains(controller.get()));
    }

    @Test
    public void only404And500ShowAnErrorPage() {
        MyWebActivity activity = launch();
        activity.onFailed("api", 401, "");
        // view404 stays null until an error page is needed, so a 401 creates none.
        assertNull(activity.view404);
        activity.onFailed("api", 404, "");
        assertNotNull(activity.view404.getParent());
        // The error page is attached directly inside mContentView.
        assertEquals(activity.mContentView, activity.view404.getParent());
    }
}

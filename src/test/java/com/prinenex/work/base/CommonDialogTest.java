/*
 * Builds a CommonDialog from "key:text" strings in a fresh activity and checks the texts, which
 * button layout shows, and that a tap runs the matching listener and closes the dialog. With
 * cancel and confirm the dialog uses the horizontal layout; with open, copy and cancel it switches
 * to the vertical one, where cancel is a different view.
 */
package com.prinenex.work.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommonDialogTest {

    /**
     * Each call builds its own activity, so tests share no dialog; both listeners write into the
     * caller's list.
     */
    private CommonDialog show(List<String> events, String... texts) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Each text is a key and value split at the colon; the key picks the slot, such as title,
        // desc, cancel, confirm, open or copy.
        CommonDialog dialog = new CommonDialog(activity, texts);
        dialog.setConfirmListener(() -> events.add("confirm"));
        dialog.setCancelListener(() -> events.add("cancel"));
        dialog.show();
        return dialog;
    }

    private static TextView text(CommonDialog dialog, int id) {
        return dialog.getRootView().findViewById(id);
    }

    @Test
    public void showsItsTextsAndConfirmFires() {
        List<String> events = new ArrayList<>();
        CommonDialog dialog = show(events, "title:Log out", "desc:Leave this account?", "cancel:No", "confirm:Yes");

        assertEquals("Log out", text(dialog, R.Id.tvDialogTitle).getText().toString());
        assertEquals("Leave this account?", text(dialog, R.Id.tvDialogDesc).getText().toString());
        assertEquals("No", text(dialog, R.Id.tvDialogCancel).getText().toString());
        // The viewLines divider is visible in the cancel and confirm layout.
        assertEquals(View.VISIBLE, dialog.getRootView().findViewById(R.Id.viewLines).getVisibility());

        // Confirm runs only the confirm listener and then dismisses the dialog.
        text(dialog, R.Id.tvDialogConfirm).performClick();
        assertEquals(List.of("confirm"), events);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cancelFiresAndThreeButtonsStandVertically() {
        List<String> events = new ArrayList<>();
        // Three actions, open, copy and cancel, switch the dialog to the vertical layout.
        CommonDialog dialog = show(events, "title:File", "open:Open", "copy:Copy link", "cancel:Cancel");

        assertEquals(View.GONE, dialog.getRootView().findViewById(R.Id.llHorizontal).getVisibility());
        assertEquals(View.VISIBLE, dialog.getRootView().findViewById(R.Id.llVertical).getVisibility());
        assertTrue(dialog.isShowing());

        // In the vertical layout cancel is tvDialogCancel2, not tvDialogCancel.
        text(dialog, R.Id.tvDialogCancel2).performClick();
        assertEquals(List.of("cancel"), events);
        assertFalse(dialog.isShowing());
    }
}

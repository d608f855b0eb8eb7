/*
 * Holds one shared loading dialog, given out through getInstance. show builds the dialog on the UI
 * thread and reuses it while the same activity calls; a call from another activity builds a new
 * one. dismiss hides the current dialog but keeps the field set, so a later show on the same
 * activity reuses it.
 */
package app.util2;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.elvirex.erpmobile.R;

public class LoadingDialog {
    public static LoadingDialog instance;
    public Dialog dialog;

    public static LoadingDialog getInstance() {
        if (instance == null) {
            synchronized (LoadingDialog.class) {
                if (instance == null) {
                    instance = new LoadingDialog();
                }
            }
        }
        return instance;
    }

    public void dismiss() {
        // Read into a local so the null check and the dismiss call use the same reference.
        Dialog current = dialog;
        if (current != null) {
            current.dismiss();
        }
    }

    // Creates the transparent loading dialog once and shows it on the UI thread
    public void show(Activity activity) {
        // A null or finishing activity is skipped, so no dialog is attached to a closing window.
        if (activity != null && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog loadingDialog = LoadingDialog.this;
                    // Rebuilt when none exists or its owner differs, because a dialog belongs to
                    // the window of the activity it was created with.
                    if (loadingDialog.dialog == null || loadingDialog.dialog.getOwnerActivity() != activity) {
                        loadingDialog.dialog = new Dialog(activity);
                        loadingDialog.dialog.setOwnerActivity(activity);
                        View view = LayoutInflater.from(activity).inflate(R.layout.request_loading_anim, null);
                        LoadingDialog.this.dialog.setContentView(view);
                        LoadingDialog.this.dialog.setCanceledOnTouchOutside(true);
                        // Zero dim and a transparent decor background leave only the inflated
                        // layout visible, with the screen behind it unshaded.
                        LoadingDialog.this.dialog.getWindow().setDimAmount(0.0F);
                        LoadingDialog.this.dialog.getWindow().getDecorView().setBackgroundColor(0);
                    }
                    Dialog current = LoadingDialog.this.dialog;
                    // The isShowing check keeps repeated show calls from showing the same dialog
                    // again.
                    if (current != null && !current.isShowing()) {
                        LoadingDialog.this.dialog.show();
                    }
                }
            });
        }
    }
}

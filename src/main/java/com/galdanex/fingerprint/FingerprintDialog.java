/*
 * A dialog fragment that shows a fingerprint icon, a tip line, a use-password link and a cancel
 * link, styled from a RecordInfo. getInstance gives a shared instance. setConfig and setCallback
 * must run before the dialog is shown, because onCreateView reads config when it builds the view.
 * During authentication, showTip and showPasswordOption update the tip and the password link, and
 * both links and dismissal report to the Callback. When showTip gets an empty tip, failCount and
 * the password link's visibility decide which fallback tip appears.
 */
package com.galdanex.fingerprint;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.model.RecordInfo;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

public class FingerprintDialog extends DialogFragment {


    /**
     * Holds the shared dialog, which getInstance creates only once.
     */
    public static FingerprintDialog instance;
    public RecordInfo config;
    public ImageView fingerprintIcon;
    public TextView tipView;
    public TextView usePwdView;
    public TextView cancelView;
    public Callback callback;
    public String tip = "";
    public int extraState;
    /**
     * Counts failures that showPasswordOption records while the password link is not offered. Any
     * value above zero switches the empty-tip fallback to the failure message.
     */
    public int failCount = 0;
    public ObjectAnimator shakeAnimator;

    /**
     * Double-checked creation of the shared dialog.
     */
    public static FingerprintDialog getInstance() {
        if (instance == null) {
            synchronized (FingerprintDialog.class) {
                if (instance == null) {
                    instance = new FingerprintDialog();
                }
            }
        }
        return instance;
    }


    /**
     * Returns the static instance rather than this. The two are the same object when the dialog
     * came from getInstance, which keeps chained calls on that object.
     */
    public FingerprintDialog setCallback(Callback callback) {
        this.callback = callback;
        return instance;
    }

    public FingerprintDialog setConfig(RecordInfo config) {
        this.config = config;
        return instance;
    }


    public void showTip(String tip_str, @ColorRes int tipColor) {
        // Any exception is swallowed, for example a null tipView before onCreateView has run, so
        // the call then has no visible effect.
        try {
            // A null or empty tip posts a task on the calling thread's looper that calls showTip
            // again with a default text. This call still goes on to set the empty text, and the
            // posted call replaces it shortly after.
            if (tip_str == null || tip_str.equals("")) {
                Log.d("FingerprintDialog", "setTip;;;tvTip===" + tip_str + "; key===" + this.failCount);
                (new Handler()).post(new Runnable() {
                    public void run() {
                        // Example: with the link not visible (0 is View.VISIBLE) and failCount 0,
                        // the verify-fingerprint tip is shown; a visible link or any recorded
                        // failure gives the failed tip.
                        if (FingerprintDialog.this.usePwdView.getVisibility() != 0 && FingerprintDialog.this.failCount <= 0) {
                            FingerprintDialog.this.showTip(FingerprintDialog.this.getString(R.string.biometricprompt_verify_fingerprint), R.color.biometricprompt_color_333333);
                        } else {
                            FingerprintDialog.this.showTip(FingerprintDialog.this.getString(R.string.biometricprompt_verify_failed), R.color.biometricprompt_color_FF5555);
                        }

                    }
                });
            }

            this.tipView.setText(tip_str);
            this.tipView.setTextColor(this.getResources().getColor(tipColor));
            // The condition reduces to "an animator exists and is not running", so a shake already
            // in progress is not restarted.
            if ((this.shakeAnimator == null || !this.shakeAnimator.isRunning()) && this.shakeAnimator != null) {
                this.shakeAnimator.start();
            }
        } catch (Exception ignored) {
        }
    }

    public void showPasswordOption() {
        // When the config allows it, the link is labelled and made visible; otherwise the failure
        // is only counted.
        if (this.config.isVisible()) {
            this.usePwdView.setText(this.getString(R.string.biometricprompt_verify_usepwd));
            this.usePwdView.setVisibility(0);
        } else {
            ++this.failCount;
        }

    }

    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not cancelable, so back presses and outside taps do not close it; within this class,
        // only the two links call dismiss.
        this.setCancelable(false);
        View view = inflater.inflate(R.layout.biometricprompt_layout_fingerprint_dialog, container);
        this.fingerprintIcon = (ImageView) view.findViewById(R.id.ivFingerprint);
        this.tipView = (TextView) view.findViewById(R.id.tvTip);
        Log.d("FingerprintDialog", "tvTip==" + this.tipView);
        this.usePwdView = (TextView) view.findViewById(R.id.tvUsepwd);
        this.usePwdView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onUsePasswordClick(v);
            }
        });
        this.cancelView = (TextView) view.findViewById(R.id.tvCancel);
        this.cancelView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onCancelClick(v);
            }
        });
        if (this.config != null) {
            // A zero in code, size or total means the layout's own color is kept. Non-zero values
            // are used as color ints: code for the cancel link, size for the password link, and
            // total for the icon tint.
            if (this.config.getCode() != 0) {
                this.cancelView.setTextColor(this.config.getCode());
            }

            if (this.config.getSize() != 0) {
                this.usePwdView.setTextColor(this.config.getSize());
            }

            if (this.config.getTotal() != 0) {
                this.fingerprintIcon.getDrawable().setTint(this.config.getTotal());
            }

            // isEnabled shows or hides the password link together with the view whose id is view
            // (8 is View.GONE); showPasswordOption can still reveal the link later.
            if (this.config.isEnabled()) {
                this.usePwdView.setVisibility(0);
                view.findViewById(R.id.view).setVisibility(0);
            } else {
                this.usePwdView.setVisibility(8);
                view.findViewById(R.id.view).setVisibility(8);
            }
        }

        // The tip slides from 15 px to -15 px along X over 300 ms. A repeat count of 1 plays this
        // twice, for 600 ms in all.
        this.shakeAnimator = ObjectAnimator.ofFloat(this.tipView, View.TRANSLATION_X, new float[]{15.0F, -15.0F});
        this.shakeAnimator.setRepeatCount(1);
        this.shakeAnimator.setDuration(300L);
        return view;
    }

    /**
     * The callback is told first, then dismiss runs, which also fires onDismiss, so a click
     * produces two callback calls.
     */
    private void onUsePasswordClick(View view) {
        if (this.callback != null) {
            this.callback.onUsePassword();
        }

        this.dismiss();
    }

    /**
     * As with the password link, onCancel is followed by onDismiss on the same callback.
     */
    private void onCancelClick(View view) {
        if (this.callback != null) {
            this.callback.onCancel();
        }

        this.dismiss();
    }

    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (this.callback != null) {
            this.callback.onDismiss();
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onPause() {
        super.onPause();
        Log.d("FingerprintDialog", "onPause");
    }

    public void onResume() {
        super.onResume();
        Log.d("FingerprintDialog", "onResume");
    }

    public void onStart() {
        super.onStart();
        // The window is first made transparent, full-screen and centered. It is then resized below
        // to 80% of the screen width and 50% of its height: for example, 1080 x 2340 px gives 864
        // x 1170. requireNonNull throws if the dialog has no window.
        Window window = this.getDialog().getWindow();
        Objects.requireNonNull(window);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setLayout(-1, -1);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        Dialog dialog = this.getDialog();
        if (dialog != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            this.getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            Window dialogWindow = dialog.getWindow();
            Objects.requireNonNull(dialogWindow);
            dialogWindow.setLayout((int) (metrics.widthPixels * 0.8), (int) (metrics.heightPixels * 0.5));
        }

    }

    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.d("FingerprintDialog", "savedInstanceState");
    }

    public interface Callback {
        void onUsePassword();

        void onCancel();

        void onDismiss();
    }
}

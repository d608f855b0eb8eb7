/*
 * Fingerprint login screen. On view setup it shows the last logged-in user id from the default
 * preferences and opens biometric verification at once, and again whenever the fingerprint icon is
 * tapped. Successful verification closes the screen and runs willLogin() in the WebView held by
 * LoginStateStore, so the page carries out the login. The two text links instead post
 * "usePwdToLogin" or "changeUser" on the "refresh" channel of StickyLiveDataBus and close, leaving
 * some other observer to start the alternative flow. Back, or any pause, also ends the screen.
 */
package com.prinenex.erpmobile.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.session.LoginStateStore;
import app.session.PrefsHelper;
import app.util.StickyLiveDataBus;

import androidx.core.content.ContextCompat;

import com.prinenex.erpmobile.MainActivity;
import com.prinenex.work.base.BaseActivity;
import com.elvirex.erpmobile.R;

import auth.AuthCallback;

public class FingerPrintActivity extends BaseActivity {
    public Dialog dialog;
    public TextView userIdView;
    public TextView usePwdView;
    public TextView changeUserView;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, FingerPrintActivity.class));
    }

    /**
     * The built result is not kept; every outcome of the verification arrives through
     * loginListener.
     */
    public final void showFingerprintDialog() {
        com.galdanex.fingerprint.FingerprintVerifyManager.Builder builder = new com.galdanex.fingerprint.FingerprintVerifyManager.Builder(this);
        builder.enableBiometricPrompt(true);
        builder.callback(loginListener).fingerprintColor(ContextCompat.getColor(this, R.color.biometricprompt_color_primary)).build();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back closes the MainActivity instance, if one exists, as well as this screen. It returns
        // true so the default back handling never runs.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            MainActivity main = MainActivity.Companion.getInstance();
            if (main != null) main.finish();
            finish();
            return true;
        } else
            return super.dispatchKeyEvent(event);
    }

    @Override
    public int getLayoutId() {
        return com.prinenex.erpmobile.R.layout.activity_fingerprint;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @Override
    public void initView() {
        // Verification is requested before the views are bound, so the prompt can appear while the
        // user label is still being filled in.
        showFingerprintDialog();
        findViewById(com.prinenex.erpmobile.R.id.ivFingerprint).setOnClickListener(this::onFingerprintClick);
        userIdView = findViewById(com.prinenex.erpmobile.R.id.tv_userId);
        usePwdView = findViewById(com.prinenex.erpmobile.R.id.tv_usePwdToLogin);
        changeUserView = findViewById(com.prinenex.erpmobile.R.id.tv_changeUser);
        // When no user has been stored, the empty default leaves the label blank.
        String userId = PrefsHelper.getDefaultPrefs(this).getString(PrefsHelper.LAST_LOGIN_USER_INFO_KEY, "");
        userIdView.setText(userId);
        usePwdView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StickyLiveDataBus.INSTANCE.getStickyLiveData("refresh").post("usePwdToLogin");
                finish();
            }
        });
        changeUserView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StickyLiveDataBus.INSTANCE.getStickyLiveData("refresh").post("changeUser");
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void listener() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void onFingerprintClick(View v) {
        showFingerprintDialog();
    }

    /**
     * Only success, missing enrolment and unavailable hardware are acted on; failure, error and
     * cancel leave the screen as is.
     */
    public AuthCallback loginListener = new AuthCallback() {
        @Override
        public void onAuthFailed() {

        }

        @Override
        public void onAuthSucceeded() {
            // The progress dialog is shown and the screen finished before the page's willLogin()
            // is triggered, so the login continues in the shared WebView after this activity is
            // gone.
            showDialog("正在登录，请稍后...");
            finish();
            LoginStateStore.getWebView().loadUrl("javascript:willLogin()");
        }

        @Override
        public void onNoneEnrolled() {
            // The dialog cannot be dismissed without a choice: one button opens enrolment, the
            // other only closes the dialog.
            new AlertDialog.Builder(FingerPrintActivity.this).setTitle(getString(R.string.biometricprompt_tip)).setMessage("您还没有录入指纹,请录入指纹后再登录或使用其他方式登录").setCancelable(false).setPositiveButton("录入指纹", (dialog, which) -> {
                showEnrollSettings(dialog, which);
            }).setNegativeButton(getString(R.string.biometricprompt_cancel), (dialog, which) -> dismissDialog(dialog, which)).create().show();
        }

        @Override
        public void onHardwareUnavailable() {
            Toast.makeText(FingerPrintActivity.this, getString(R.string.biometricprompt_finger_hw_unavailable), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAuthError() {
        }

        @Override
        public void onCancel() {
        }

        private void showEnrollSettings(DialogInterface dialog, int which) {
            // The fingerprint enrolment settings screen is opened only on API 28 and above; older
            // devices just get a toast showing the device brand.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Intent intent = new Intent(Settings.ACTION_FINGERPRINT_ENROLL);
                startActivity(intent);
            } else {
                String brand = Build.BRAND;
                Toast.makeText(FingerPrintActivity.this, brand, Toast.LENGTH_SHORT).show();
            }
        }

        private void dismissDialog(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("FingerLogin", "FingerPrintActivity::onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("FingerLogin", "FingerPrintActivity::onPause");
        // Finishing on every pause means this screen never survives going to the background.
        // Opening the enrolment settings from the dialog therefore closes it too.
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("FingerLogin", "FingerPrintActivity::onResume");
    }
}

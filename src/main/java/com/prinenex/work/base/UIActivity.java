/*
 * Provides an abstract activity base that sets up a full-screen portrait window, hides the soft
 * keyboard on taps outside the focused text field, and overlays loading, empty, footer and error
 * views. Overlays are added to mContentView, the android.R.id.content frame looked up in onCreate,
 * so loadFail, showLoadingAnim and hintLoadingAnim need onCreate to have run first. Empty and
 * error layouts are pushed below mNavBarView when it is set, and the 500 page counts down to the
 * home screen on a timer that onDestroy cancels. A request-loading Dialog is built once, then
 * shown by showRequestLoading and dismissed by hintRequestLoading.
 */
package com.prinenex.work.base;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinenex.widget.NavBarView;

import androidx.annotation.Nullable;

import com.prinenex.widget.util.StatusBarUtils;

import app.util.DeviceUtils;
import app.util.DensityUtils;

public abstract class UIActivity extends AppCompatActivity {
    /**
     * Built once by showRequestLoading and kept for reuse.
     */
    private Dialog dialogLoading;
    private CountDownTimer countDownTimer;

    /**
     * Cached by getViewNotData; its top margin is fixed when it is first built.
     */
    public View viewNotData;
    /**
     * Non-null only while the loading overlay exists; hintLoadingAnim removes and clears it.
     */
    public View viewLoadings;
    public FrameLayout mContentView;
    public View view404;
    public View view500;
    private View viewTail;
    /**
     * Not assigned in this class; until a subclass sets it, empty and error layouts use the raw
     * top offset.
     */
    public NavBarView mNavBarView;
    public   SmartRefreshLayout mySmartRefreshLayout = null;


    /**
     * Dispatch touch event to view
     *
     * @param ev Motion event
     */@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Acts only on the down event and still passes it to super, so the tap reaches its target
        // after the keyboard hides.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                View v = getCurrentFocus();
                if (isShouldHideKeyboard(v, ev)) {
                    hideKeyboard(v.getWindowToken());
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * is should hide keyboard
     *
     * @param v     view
     * @param event Motion event
     */
    private boolean isShouldHideKeyboard(View v, MotionEvent event) {
        // Only a focused EditText can trigger hiding; the tap's raw screen coordinates are
        // compared with the field's on-screen bounds, and edges count as outside: with left 100
        // and width 200, rawX 100 or 300 hides the keyboard.
        if ((v != null) && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationOnScreen(l);
            int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
                    + v.getWidth();
            return !(event.getRawX() > left && event.getRawX() < right && event
                    .getRawY() > top && event.getRawY() < bottom);
        }
        return false;
    }

    /**
     * Get InputMethodManager, to hide keyboard
     */
    private void hideKeyboard(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS keeps a keyboard that was shown forced.
            im.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * Inflated without a parent and given fill-parent params; the margin adds the status bar
     * height and 50 dp when mNavBarView is set, otherwise it is only topOffset. loadFail calls
     * this once per cached error view, so the offset of the first call sticks.
     */
    private View getErrorLayout(int layoutID, int topOffset) {
        View ret = LayoutInflater.from(this).inflate(layoutID, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (mNavBarView != null) {
            layoutParams.topMargin = mNavBarView.getStatusBarHeight() + DensityUtils.dpToPx(this, 50) + topOffset;
        } else {
            layoutParams.topMargin = topOffset;
        }
        ret.setLayoutParams(layoutParams);
        return ret;
    }

    @Override
    protected void onDestroy() {
        // Stops the 500 page timer so onFinish cannot open the home screen after this activity is
        // destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {



        // On a device reported as having a notch, the status bar is made translucent and content
        // stays out of the cutout; otherwise the layout is full screen, extends into short-edge
        // cutouts, and the status bar is transparent with dark icons.
        if (DeviceUtils.hasOppoNotch(this) || DeviceUtils.hasFtFeature(this)||DeviceUtils.hasNotch(this)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (!Build.MODEL.equals("KSA-AL00")) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }

            WindowManager.LayoutParams lp = getWindow().getAttributes();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            }
            getWindow().setAttributes(lp);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

            WindowManager.LayoutParams lp = getWindow().getAttributes();

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            getWindow().setAttributes(lp);
            StatusBarUtils.setStatusBarColor(this, Color.TRANSPARENT); StatusBarUtils.setStatusBarDarkIcon(this, true);
        }
        // Applied on both branches, after the window flags above.
        StatusBarUtils.setTranslucentStatus(UIActivity.this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        // Overlays added to this frame come after the subclass layout, so they draw above it.
        mContentView = findViewById(android.R.id.content);
    }

    public void visibilityViewStub(ViewStub viewStub) {
        // Making a ViewStub visible inflates it; a null stub is ignored.
        if (viewStub != null) {
            viewStub.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Cached after the first call: top and isTitleMedia only shape that first build, while text is
     * applied on every call; empty text keeps whatever was shown before.
     */
    public View getViewNotData(int top, boolean isTitleMedia, String text) {
        if (viewNotData == null) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (mNavBarView != null && isTitleMedia) {
                layoutParams.topMargin = mNavBarView.getStatusBarHeight() + DensityUtils.dpToPx(UIActivity.this, 50) + top;
            } else {
                layoutParams.topMargin = top;
            }
            viewNotData = LayoutInflater.from(this).inflate(R.layout.layout_not_data, null);
            viewNotData.setLayoutParams(layoutParams);
        }
        TextView tvNotData = viewNotData.findViewById(R.Id.tvNotData);
        if (!TextUtils.isEmpty(text)) {
            tvNotData.setText(text);
        }
        return viewNotData;
    }

    public View getViewFooter(String text) {
        // Also cached, but text is applied only when the footer is first built, so text passed on
        // later calls has no effect.
        if (viewTail == null) {
            viewTail = LayoutInflater.from(this).inflate(R.layout.layout_tail, null);
            TextView view = viewTail.findViewById(R.Id.tvTail);
            if (!TextUtils.isEmpty(text)) {
                view.setText(text);
            }
        }
        return viewTail;
    }


    /**
     * Starts the home screen with CLEAR_TOP and SINGLE_TOP, then finishes this activity.
     */
    private void goMainActivity() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setComponent(new ComponentName(this, (this.getPackageName() + ".ui.activity.HomeActivity")));
        startActivity(intent);
        finish();
    }

    public void loadFail(int statue, int top, String text) {
        switch (statue) {
            case 404://404
                if (view404 == null) {
                    view404 = getErrorLayout(R.layout.layout_404, top);
                } else {
                    // Removing the cached view before adding it again keeps repeated failures from
                    // stacking copies.
                    mContentView.removeView(view404);
                }
                TextView tvTime = view404.findViewById(R.Id.tv404);
                if (!TextUtils.isEmpty(text)) {
                    tvTime.setText(text);
                }
                mContentView.addView(view404);
                break;
            case 500://500
                if (view500 == null) {
                    view500 = getErrorLayout(R.layout.layout_500, top);
                } else {
                    mContentView.removeView(view500);
                }
                // The timer and button are rewired on each call, so they always act on the current
                // view500.
                TextView tvTimer = view500.findViewById(R.Id.tv500Timer);
                TextView tvGo = view500.findViewById(R.Id.tv500Click);
                // Shows the whole seconds left by integer division (2999 ms shows 2), then leaves
                // for the home screen. The button leaves at once. Every call replaces the previous
                // timer, and leaving the screen cancels it.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long l) {
                        int timer = (int) (l / 1000);
                        tvTimer.setText(timer + "");
                    }

                    @Override
                    public void onFinish() {
                        goMainActivity();
                    }
                }.start();
                tvGo.setOnClickListener(v -> {
                    countDownTimer.cancel();
                    goMainActivity();
                });
                mContentView.addView(view500);
                break;
            default:
                break;
        }

    }

    /**
     * The GIF is loaded from assets once, with disk caching off; because the view is added on
     * every call, each call must be followed by hintLoadingAnim before the next one.
     */
    public void showLoadingAnim() {
        if (viewLoadings == null) {
            viewLoadings = LayoutInflater.from(this).inflate(R.layout.loading_anim, null);
            ImageView loadingImg = viewLoadings.findViewById(R.Id.loadingImg);
            Glide.with(loadingImg).asGif().load("file:///android_asset/gif_loading.gif").diskCacheStrategy(DiskCacheStrategy.NONE).into(loadingImg);
        }
        mContentView.addView(viewLoadings);
    }
    public void showRequestLoading() {
        if (dialogLoading == null) {
            dialogLoading = new Dialog(this);
            View loadingView=LayoutInflater.from(this).inflate(R.layout.request_loading_anim, null);
            dialogLoading.setContentView(loadingView);
            dialogLoading.setCanceledOnTouchOutside(false);
            dialogLoading.getWindow().setDimAmount(0);
            this.dialogLoading.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }

        // Not shown while the activity is finishing, when its window may already be going away.
        if (!isFinishing() && dialogLoading != null && !dialogLoading.isShowing()) {
            dialogLoading.show();
        }

    }

    public void hintLoadingAnim() {

        if (viewLoadings != null) {
            mContentView.removeView(viewLoadings);
            // Cleared so the next showLoadingAnim inflates a new view and loads the GIF again.
            viewLoadings=null;
        }
    }

    public void hintRequestLoading() {
        // The dialog is only dismissed and kept for the next showRequestLoading.
        if (dialogLoading != null) {
            dialogLoading.dismiss();
        }
    }


}

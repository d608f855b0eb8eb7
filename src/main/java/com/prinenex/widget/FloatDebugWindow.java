/*
 * Floating overlay window that inflates a layout, adds it to the window manager near the
 * bottom-right of the screen and lets the user drag it. The touch listener on the inflated view
 * updates the shared window params as the finger moves, and a release near the press point is
 * reported as a click. setLayout must be called before show, or show does nothing.
 */
package com.prinenex.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.util.Locale;

public class FloatDebugWindow extends View {

    public Context context;
    public WindowManager windowManager;
    /**
     * Static, so every instance shares one params object.
     */
    public static WindowManager.LayoutParams layoutParams;
    public View layoutView;
    public boolean isShowing = false;
    public float rawX;
    public float rawY;
    public float lastRawX;
    public float lastRawY;
    public float downRawX;
    public float downRawY;
    public OnFloatClickListener clickListener;

    public FloatDebugWindow(Context context) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (layoutParams == null)
            layoutParams = new WindowManager.LayoutParams();
        this.context = context;
    }

    public void show() {
        if (layoutView != null) {
            // Both window types draw over other apps, which Android allows only with the overlay
            // permission.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            layoutParams.format = PixelFormat.RGBA_8888;
            // FLAG_NOT_FOCUSABLE sends key input to the window behind the overlay.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.alpha = 1.0f;
            // With bottom-right gravity, x and y are offsets measured leftwards from the right
            // edge and upwards from the bottom.
            layoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            // The cast applies after multiplying. For example, 2.75 gives 2.75 * 168 =
            // 462.
            int dp12 = (int) (Resources.getSystem().getDisplayMetrics().density * 168);
            layoutParams.x = 0;
            layoutParams.y = dp12;
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            try {
                // If adding fails while the view is already attached, the catch re-applies the
                // params to the existing view and marks it showing.
                windowManager.addView(layoutView, layoutParams);
                isShowing = true;
            } catch (Exception e) {
                if (layoutView.getParent() != null) {
                    windowManager.updateViewLayout(layoutView, layoutParams);
                    isShowing = true;
                }
                e.printStackTrace();
            }
        }
    }

    public void dismiss() {
        // The showing flag stops removeView being called for a view that was never added.
        if (layoutView != null && isShowing) {
            windowManager.removeView(layoutView);
            isShowing = false;
        }
    }

    public boolean isShowing() {
        return isShowing;
    }

    public final Locale getLocale(@NonNull Context context) {
        SharedPreferences spf = context.getSharedPreferences("language", Context.MODE_PRIVATE);
        // Preferences that are missing or hold an unknown value fall back to simplified Chinese.
        String language = spf.getString("language", "cn");
        Locale currentLocale = Locale.SIMPLIFIED_CHINESE;
        switch (language) {
            case "cn":
                currentLocale = Locale.SIMPLIFIED_CHINESE;
                break;
            case "en":
                currentLocale = Locale.US;
                break;
            default:
                break;
        }
        return currentLocale;
    }

    public void setLayout(int layout) {
        // With a null parent the root's layout attributes are not applied, so the window params
        // alone set the size.
        layoutView = LayoutInflater.from(context).inflate(layout, null);
        layoutView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Raw coordinates are screen-based, so they do not shift while the window itself
                // moves.
                rawX = event.getRawX();
                rawY = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downRawX = rawX;
                        downRawY = rawY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        updatePosition();
                        break;
                    case MotionEvent.ACTION_UP:
                        updatePosition();
                        // a release close to the press point counts as a click
                        if (Math.abs(rawX - downRawX) < 3 && Math.abs(rawY - downRawY) < 3) {
                            if (clickListener != null) {
                                clickListener.onFloatClick(v);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Storing the last point after every event, including DOWN, makes the first MOVE
                // start its delta from the press point.
                lastRawX = rawX;
                lastRawY = rawY;
                return true;
            }
        });
    }

    public final void updatePosition() {
        // The signs are inverted because of the bottom-right anchor: x 0 with the finger moving
        // from 500 to 520 gives 0 - 520 + 500 = -20, moving the window right.
        layoutParams.x = Math.round(layoutParams.x - rawX + lastRawX);
        layoutParams.y = Math.round(layoutParams.y - rawY + lastRawY);
        windowManager.updateViewLayout(layoutView, layoutParams);
    }

    public void setOnFloatListener(OnFloatClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnFloatClickListener {
        void onFloatClick(View v);
    }
}

/*
 * Shows an inflated layout as a draggable overlay window near the bottom-right of the screen and
 * reports taps on it. setLayout must run before show, because show and the touch handler both work
 * on the view that setLayout inflates. show adds that view through the WindowManager and dismiss
 * removes it, with isShowing tracking whether it is attached. The window parameters live in a
 * static field, so every instance shares one set of type, flag and position values.
 */
package com.prinenex.widget;

import android.annotation.SuppressLint;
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
import android.view.WindowManager.LayoutParams;

import androidx.annotation.NonNull;

import java.util.Locale;

@SuppressLint("ClickableViewAccessibility")
public class FloatWindow extends View {
    public static final String TAG = "FloatWindow";
    public WindowManager windowManager;
    /**
     * Created only when still null, so all instances reuse it. Because of the gravity set in show,
     * x and y count from the right and bottom edges rather than the left and top.
     */
    public static LayoutParams layoutParams;
    /**
     * Screen coordinates of the event being handled, of the ACTION_DOWN that began the gesture,
     * and of the event before the current one.
     */
    public float rawX, rawY;
    public float pressX, pressY;
    public float prevRawX, prevRawY;
    /**
     * Set true only after addView succeeds, so a failed add leaves it false and dismiss then skips
     * removeView.
     */
    public boolean isShowing = false;
    public FloatClickListener floatListener;
    public Context context;
    public View floatView;

    public FloatWindow(Context context) {
        super(context);
        windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        if (layoutParams == null) {
            layoutParams = new LayoutParams();
        }
        this.context = context;
    }

    public void dismiss() {
        if (floatView != null && isShowing) {
            windowManager.removeView(floatView);
            isShowing = false;
        }
    }

    /**
     * Reads the saved language code, defaulting to "cn". Any value other than "en" maps to
     * Locale.SIMPLIFIED_CHINESE. Only the two Locale constants are ever returned, which is why
     * setLayout can compare the result with ==.
     */
    public final Locale getLocale(@NonNull Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("language", Context.MODE_PRIVATE);

        String temp = sharedPreferences.getString("language", "cn");

        Locale lc;

        switch (temp) {
            case "en":
                lc = Locale.US;
                break;
            case "cn":
                lc = Locale.SIMPLIFIED_CHINESE;
                break;
            default:
                lc = Locale.SIMPLIFIED_CHINESE;
        }

        return lc;
    }

    /**
     * Does nothing until setLayout has inflated floatView. Each call rewrites the shared
     * parameters, so the window comes back at the right edge and 56 dp above the bottom, wherever
     * it was dragged before. An exception from addView is printed and not rethrown.
     */
    public void show() {
        if (floatView != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                layoutParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
            } else {
                layoutParams.type = 2038;  //TYPE_APPLICATION_OVERLAY只有API26以上才支持
            }
            layoutParams.format = PixelFormat.RGBA_8888;

            // With this flag the overlay does not take key focus, so key input stays with the
            // window beneath it.
            layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;

            layoutParams.alpha = 1.0f;

            /* 图像在悬浮窗中的位置 */
            layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;

            layoutParams.x = 0;
            // Density is scaled before the cast, so at density 2.75 this gives 154 px.
            layoutParams.y = (int) (Resources.getSystem().getDisplayMetrics().density * 56);

            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;

            try {
                windowManager.addView(floatView, layoutParams);
                isShowing = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Moves the window by the finger's travel since the previous event. Because x and y count from
     * the right and bottom edges, that travel is subtracted. For example, with x 0, prevRawX 100
     * and rawX 110, x becomes 0 - 110 + 100 = -10, which shifts the window 10 px to the right.
     */
    public final void updatePosition() {
        layoutParams.x = Math.round(layoutParams.x - rawX + prevRawX);
        layoutParams.y = Math.round(layoutParams.y - rawY + prevRawY);
        windowManager.updateViewLayout(floatView, layoutParams);
    }

    public void setLayout(int layout) {
        floatView = LayoutInflater.from(context).inflate(layout, null);

        floatView.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Raw coordinates are relative to the screen, so they stay meaningful while the
                // window itself moves under the finger.
                rawX = event.getRawX();
                rawY = event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // The press point is kept for the tap test on ACTION_UP. prevRawX and
                        // prevRawY are also set at the end of this call, so the first ACTION_MOVE
                        // measures from the press point.
                        pressX = rawX;
                        pressY = rawY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        updatePosition();
                        break;
                    case MotionEvent.ACTION_UP:
                        updatePosition();
                        // Counts as a tap only if the finger ends less than 3 px from the press
                        // point on both axes; a longer drag moves the window without calling the
                        // listener.
                        if (Math.abs(rawX - pressX) < 3
                                && Math.abs(rawY - pressY) < 3) {
                            if (floatListener != null) {
                                floatListener.onFloatClick(view);
                            }
                        }
                        break;
                    default:
                        break;
                }
                // Saved after every event so the next updatePosition applies only the step since
                // this one.
                prevRawX = rawX;
                prevRawY = rawY;
                // Returning true consumes every event, so the rest of the gesture keeps arriving
                // here.
                return true;
            }
        });

        // The inflated layout must contain R.id.cusImg. The Chinese locale picks icon_customer and
        // any other locale picks icon_customer_en.
        if (getLocale(context) == Locale.SIMPLIFIED_CHINESE) {
            floatView.findViewById(R.id.cusImg).setBackgroundResource(R.mipmap.icon_customer);
        } else {
            floatView.findViewById(R.id.cusImg).setBackgroundResource(R.mipmap.icon_customer_en);
        }
    }

    public boolean isShowingFloat() {
        return isShowing;
    }

    public interface FloatClickListener {
        public void onFloatClick(View view);
    }

    public void setOnFloatListener(FloatClickListener floatListener) {
        this.floatListener = floatListener;
    }
}

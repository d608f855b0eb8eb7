/*
 * Shares one set of zoom listeners across the app and turns touches on a bound preview into calls
 * on them. Every touch goes to both a pinch detector and a double-tap detector, while raw down and
 * up events are reported as touch start and end. Pinch steps come from multiplying the detector's
 * scale factors until the product passes STEP or its inverse.
 */
package photo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns touches on a camera preview into zoom steps: a pinch reports one zoom-in or zoom-out step each time the
 * fingers spread or close by {@link #STEP}, a double tap is reported with its position.
 */
public class CameraZoomController {
    /** Scale change (10 %) that makes one zoom step. */
    static final float STEP = 1.1f;
    private static final CameraZoomController INSTANCE = new CameraZoomController();
    /**
     * Each report loops over a copy of this list, so a listener may add or remove listeners from
     * inside its callback without a ConcurrentModificationException.
     */
    private final List<ZoomListener> listeners = new ArrayList<>();

    public static CameraZoomController getInstance() {
        return INSTANCE;
    }

    public void addListener(ZoomListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ZoomListener listener) {
        listeners.remove(listener);
    }

    @SuppressLint("ClickableViewAccessibility")
    public void bindPreview(Context context, View preview) {
        ScaleGestureDetector scale = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            // Running product of scale factors since the last step. It resets at gesture start and
            // after every step, so each step needs a fresh 10 % change.
            float factor = 1f;

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                factor = 1f;
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                factor *= detector.getScaleFactor();
                // Example: factors 1.05 then 1.05 give 1.1025, which is one zoom-in. Falling to
                // about 0.909 (1/1.1) or below gives one zoom-out.
                if (factor >= STEP) {
                    factor = 1f;
                    for (ZoomListener l : new ArrayList<>(listeners)) l.onZoomIn();
                } else if (factor <= 1f / STEP) {
                    factor = 1f;
                    for (ZoomListener l : new ArrayList<>(listeners)) l.onZoomOut();
                }
                return true;
            }
        });
        GestureDetector taps = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                for (ZoomListener l : new ArrayList<>(listeners)) l.onDoubleTap(e.getX(), e.getY());
                return true;
            }
        });
        preview.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                for (ZoomListener l : new ArrayList<>(listeners)) l.onTouchStart(event.getX(), event.getY());
            } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                for (ZoomListener l : new ArrayList<>(listeners)) l.onTouchEnd(event.getX(), event.getY());
            }
            scale.onTouchEvent(event);
            taps.onTouchEvent(event);
            // Returning true consumes every event, which keeps the rest of the gesture coming to
            // this listener and its detectors.
            return true;
        });
    }
}

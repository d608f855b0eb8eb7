// Stand-in for AMap's MapView (the real one draws through Android native libraries): a plain view that
// holds the map object (getMap()), draws it, pans with one finger, zooms with two, reports taps on
// markers and the map, and keeps the camera across onSaveInstanceState/onCreate.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String STATE = "com.amap.api.maps.MapView.camera";
    private final AMap map = new AMap(this);
    private final ScaleGestureDetector scaler;
    private float lastX, lastY;
    private boolean moved;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        scaler = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                moved = true;
                map.zoomBy((float) (Math.log(detector.getScaleFactor()) / Math.log(2)));
                return true;
            }
        });
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
        double[] saved = savedInstanceState == null ? null : savedInstanceState.getDoubleArray(STATE);
        if (saved != null) map.setCamera(new CameraPosition(new LatLng(saved[0], saved[1]), (float) saved[2]));
    }

    public void onSaveInstanceState(Bundle outState) {
        CameraPosition c = map.getCameraPosition();
        outState.putDoubleArray(STATE, new double[]{c.target.latitude, c.target.longitude, c.zoom});
    }

    /** Nothing to resume: the view draws on demand. */
    public void onResume() {
    }

    /**
     * Does nothing here, whereas AMap pauses its map rendering.
     */
    public void onPause() {
    }

    public void onDestroy() {
        map.destroy();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        map.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        map.layoutInfoWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        scaler.onTouchEvent(e);
        // Only panning, pinch zoom and single taps are handled here, whereas AMap also zooms on a
        // double tap and rotates and tilts with two fingers.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = e.getX();
                lastY = e.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int rest = e.getActionIndex() == 0 ? 1 : 0;
                lastX = e.getX(rest);
                lastY = e.getY(rest);
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - lastX, dy = e.getY() - lastY;
                if (!moved && Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) break;
                moved = true;
                if (e.getPointerCount() == 1) map.panBy(dx, dy);
                lastX = e.getX();
                lastY = e.getY();
                break;
            case MotionEvent.ACTION_UP:
                if (moved) map.gestureFinished();
                else map.tap(e.getX(), e.getY());
                break;
            default:
                break;
        }
        return true;
    }
}

// Stand-in for AMap's map object (got from MapView.getMap()): keeps the camera, markers, lines,
// circles, info window and listeners, draws them on the MapView through a Web-Mercator projection,
// and with my-location enabled locates through the AMapLocationClient stand-in (the device's
// LocationManager), showing the position and telling the my-location listeners.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap implements Marker.Host {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick(Marker marker);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    final MapView view;
    int centerX = -1, centerY = -1;
    private final Projection projection = new Projection(this);
    private final UiSettings uiSettings = new UiSettings();
    private final Handler main = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 10f);
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<Circle> circles = new ArrayList<>();
    private final List<OnMyLocationChangeListener> myLocationListeners = new ArrayList<>();
    private int mapType = MAP_TYPE_NORMAL;
    private String worldVectorMapStyle;
    private InfoWindowAdapter infoWindowAdapter;
    private OnMarkerClickListener markerClickListener;
    private OnInfoWindowClickListener infoWindowClickListener;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private AMapLocationClient locationClient;
    private Location myLocation;
    private Marker infoMarker;
    private View infoView;

    AMap(MapView view) {
        this.view = view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return projection;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public int getMapType() {
        return mapType;
    }

    public void setMapType(int mapType) {
        this.mapType = mapType;
        view.invalidate();
    }

    /** The style name is kept; the plain view draws every style alike. */
    public void setWorldVectorMapStyle(String style) {
        worldVectorMapStyle = style;
    }

    /** The view pixel the camera target is shown at (default: the view's centre). */
    public void setPointToCenter(int x, int y) {
        centerX = x;
        centerY = y;
        refresh();
    }

    /** Moves at once; the move is reported finished once the map has a size (the real map reports it once drawn). */
    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(this));
        if (view.getWidth() > 0) {
            if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
            return;
        }
        view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                v.removeOnLayoutChangeListener(this);
                if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
            }
        });
    }

    /** Moves at once, then reports the move finished after the duration (ms). */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        setCamera(update.apply(this));
        // onCancel is never called here, whereas AMap calls it when a newer camera move or a
        // gesture interrupts the animation.
        main.postDelayed(() -> {
            if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
            if (callback != null) callback.onFinish();
        }, durationMs);
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        refresh();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options);
        polylines.add(line);
        refresh();
        return line;
    }

    public Circle addCircle(CircleOptions options) {
        Circle circle = new Circle(options);
        circles.add(circle);
        refresh();
        return circle;
    }

    /** Removes every marker, line, circle and the info window; the my-location dot stays. */
    public void clear() {
        hideInfoWindow(infoMarker);
        markers.clear();
        polylines.clear();
        circles.clear();
        refresh();
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
        infoWindowClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void addOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        myLocationListeners.add(listener);
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style;
        if (locationClient != null) {
            setMyLocationEnabled(false);
            setMyLocationEnabled(true);
        }
    }

    public boolean isMyLocationEnabled() {
        return locationClient != null;
    }

    /** Locates once (LOCATION_TYPE_LOCATE) or keeps locating at the style's interval. */
    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == (locationClient != null)) return;
        if (!enabled) {
            locationClient.stopLocation();
            locationClient = null;
            return;
        }
        AMapLocationClient client = new AMapLocationClient(view.getContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setInterval(myLocationStyle.getInterval() > 0 ? myLocationStyle.getInterval() : 2000);
        option.setNeedAddress(false);
        client.setLocationOption(option);
        client.setLocationListener(fix -> {
            if (fix.getErrorCode() != 0) return;
            if (myLocationStyle.getMyLocationType() == MyLocationStyle.LOCATION_TYPE_LOCATE) client.stopLocation();
            // The camera is not moved to the fix here, whereas AMap's locate and follow types also
            // centre the map on it.
            myLocation = fix;
            refresh();
            for (OnMyLocationChangeListener l : new ArrayList<>(myLocationListeners)) l.onMyLocationChange(fix);
        });
        locationClient = client;
        client.startLocation();
    }

    @Override
    public void showInfoWindow(Marker marker) {
        View v = infoWindowAdapter != null ? infoWindowAdapter.getInfoWindow(marker) : null;
        // The contents view is shown bare here, whereas AMap puts it inside its default info
        // window frame.
        if (v == null && infoWindowAdapter != null) v = infoWindowAdapter.getInfoContents(marker);
        if (v == null) {
            if (TextUtils.isEmpty(marker.getTitle()) && TextUtils.isEmpty(marker.getSnippet())) return;
            TextView text = new TextView(view.getContext());
            text.setText(TextUtils.isEmpty(marker.getSnippet()) ? marker.getTitle() : marker.getTitle() + "\n" + marker.getSnippet());
            text.setBackgroundColor(0xFFFFFFFF);
            text.setTextColor(0xFF222222);
            text.setPadding(16, 8, 16, 8);
            v = text;
        }
        hideInfoWindow(infoMarker);
        if (v.getParent() instanceof ViewGroup) ((ViewGroup) v.getParent()).removeView(v);
        v.setOnClickListener(x -> {
            if (infoWindowClickListener != null) infoWindowClickListener.onInfoWindowClick(marker);
        });
        infoMarker = marker;
        infoView = v;
        view.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (marker == null || marker != infoMarker) return;
        view.removeView(infoView);
        infoMarker = null;
        infoView = null;
    }

    @Override
    public boolean isInfoWindowShown(Marker marker) {
        return marker != null && marker == infoMarker;
    }

    @Override
    public void removeMarker(Marker marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
        refresh();
    }

    // ---- used by MapView: gestures, drawing, state ----

    void setCamera(CameraPosition position) {
        camera = new CameraPosition(position.target, Math.max(3f, Math.min(20f, position.zoom)));
        refresh();
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
    }

    void panBy(float dx, float dy) {
        setCamera(new CameraPosition(projection.fromScreenLocation(cx() - dx, cy() - dy), camera.zoom));
    }

    void zoomBy(float levels) {
        setCamera(new CameraPosition(camera.target, camera.zoom + levels));
    }

    void gestureFinished() {
        if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
    }

    /** A tap on a marker goes to the marker listener (false: the map then shows its info window), else to the map listener. */
    void tap(float x, float y) {
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker m = markers.get(i);
            if (!iconBounds(m).contains(x, y)) continue;
            if (markerClickListener == null || !markerClickListener.onMarkerClick(m)) showInfoWindow(m);
            return;
        }
        if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreenLocation(x, y));
    }

    void destroy() {
        setMyLocationEnabled(false);
        main.removeCallbacksAndMessages(null);
    }

    void draw(Canvas canvas) {
        // The satellite type only changes the background colour here, whereas AMap shows satellite
        // imagery.
        canvas.drawColor(mapType == MAP_TYPE_SATELLITE ? 0xFF2E4A36 : 0xFFF1EEE6);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (Circle c : circles) {
            if (c.getCenter() == null) continue;
            drawCircle(canvas, paint, c.getCenter(), c.getRadius(), c.getFillColor(), c.getStrokeColor(), c.getStrokeWidth(), c.isDotted());
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(null);
        for (Polyline line : polylines) {
            Path path = new Path();
            for (LatLng p : line.getPoints()) {
                PointF s = projection.toScreenLocation(p);
                if (path.isEmpty()) path.moveTo(s.x, s.y); else path.lineTo(s.x, s.y);
            }
            paint.setStrokeWidth(line.getWidth());
            paint.setColor(line.getColor());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (Marker m : markers) {
            if (m.getPosition() == null) continue;
            android.graphics.RectF r = iconBounds(m);
            if (m.getIcon() != null) canvas.drawBitmap(m.getIcon().getBitmap(), r.left, r.top, paint);
            else {
                // A marker without an icon is drawn here as a plain red dot, whereas AMap draws
                // its default marker pin.
                paint.setColor(0xFFE53935);
                canvas.drawCircle(r.centerX(), r.centerY(), r.width() / 2, paint);
            }
        }
        if (myLocation != null && myLocationStyle.isMyLocationShowing()) {
            LatLng p = new LatLng(myLocation.getLatitude(), myLocation.getLongitude());
            drawCircle(canvas, paint, p, myLocation.getAccuracy(), myLocationStyle.getRadiusFillColor(), myLocationStyle.getStrokeColor(), 2f, false);
            PointF s = projection.toScreenLocation(p);
            BitmapDescriptor icon = myLocationStyle.getMyLocationIcon();
            paint.setStyle(Paint.Style.FILL);
            if (icon != null) canvas.drawBitmap(icon.getBitmap(), s.x - icon.getBitmap().getWidth() / 2f, s.y - icon.getBitmap().getHeight() / 2f, paint);
            else {
                paint.setColor(0xFF1E88E5);
                canvas.drawCircle(s.x, s.y, 8 * view.getResources().getDisplayMetrics().density, paint);
            }
        }
    }

    /** Places the info window above its marker (called from MapView.onLayout). */
    void layoutInfoWindow() {
        if (infoView == null || infoMarker.getPosition() == null) return;
        android.graphics.RectF r = iconBounds(infoMarker);
        infoView.setTranslationX(r.centerX() - infoView.getMeasuredWidth() / 2f);
        infoView.setTranslationY(r.top - infoView.getMeasuredHeight());
    }

    private android.graphics.RectF iconBounds(Marker m) {
        PointF s = projection.toScreenLocation(m.getPosition());
        Bitmap b = m.getIcon() != null ? m.getIcon().getBitmap() : null;
        float d = view.getResources().getDisplayMetrics().density;
        float w = b != null ? b.getWidth() : 16 * d, h = b != null ? b.getHeight() : 16 * d;
        float left = s.x - w * m.getAnchorU(), top = s.y - h * m.getAnchorV();
        return new android.graphics.RectF(left, top, left + w, top + h);
    }

    private void drawCircle(Canvas canvas, Paint paint, LatLng centre, double radiusMetres, int fill, int stroke, float width, boolean dotted) {
        PointF s = projection.toScreenLocation(centre);
        float r = (float) (radiusMetres / projection.metresPerPixel(centre.latitude));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fill);
        canvas.drawCircle(s.x, s.y, r, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(stroke);
        paint.setStrokeWidth(width);
        paint.setPathEffect(dotted ? new DashPathEffect(new float[]{width * 2, width * 2}, 0) : null);
        canvas.drawCircle(s.x, s.y, r, paint);
        paint.setPathEffect(null);
    }

    private float cx() {
        return centerX >= 0 ? centerX : view.getWidth() / 2f;
    }

    private float cy() {
        return centerY >= 0 ? centerY : view.getHeight() / 2f;
    }

    private void refresh() {
        view.requestLayout();
        view.invalidate();
    }
}

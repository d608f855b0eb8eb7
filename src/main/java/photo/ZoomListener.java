package photo;

/** Gestures on a camera preview, reported by {@link CameraZoomController}. */
public interface ZoomListener {
    void onTouchStart(float x, float y);

    void onTouchEnd(float x, float y);

    /** One pinch-out step. */
    void onZoomIn();

    /** One pinch-in step. */
    void onZoomOut();

    void onDoubleTap(float x, float y);
}

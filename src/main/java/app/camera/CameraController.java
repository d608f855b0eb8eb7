/*
 * Drives the legacy android.hardware.Camera for scanning: openCamera opens the default camera and
 * sets picture size, continuous focus, JPEG output, the preview size closest to 16:9 and a
 * 90-degree display rotation. The synchronized methods share camera, parameters, previewing and
 * currentZoom, so openCamera must come before startPreview, and requestPreviewFrame acts only
 * while previewing. Each request sets the zoom if it has changed and arms a one-shot callback that
 * hands the next preview frame to a Handler.
 */
package app.camera;

import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

public class CameraController {

    public static final String TAG = "CameraOperation";
    /**
     * 摄像头对象
     */
    public Camera camera;
    /**
     * Copy fetched in openCamera; zoom changes are made on it and pushed with setParameters, and
     * getZoomIndex needs it to be non-null.
     */
    public Camera.Parameters parameters;
    public boolean previewing;
    public PreviewFrameCallback previewCallback;

    public int pictureWidth;
    public int pictureHeight;

    /**
     * Last zoom multiplier applied, where 1.0 is no zoom; a request for the same value skips
     * setParameters.
     */
    public double currentZoom;

    public CameraController() {
        camera = null;
        parameters = null;
        previewing = false;
        previewCallback = new PreviewFrameCallback();

        pictureWidth = 1920;
        pictureHeight = 1080;
        currentZoom = 1.0;
    }

    /**
     * ::NOTICE::
     * This class delivers one PreviewFrame per request, so if we need
     * continuous results, it has to be iterative. This way, you get control over
     * the delay between frame grabs.
     */
    public class PreviewFrameCallback implements Camera.PreviewCallback {
        /**
         * Set while a handler is waiting for a preview frame
         */
        public Handler handler;

        /**
         * Sends what 0 with arg1 as the width, arg2 as the height and obj as the frame bytes, then
         * clears handler so each request yields at most one message.
         */
        @Override
        public void onPreviewFrame(byte[] data,
                                   Camera camera) {
            if (handler != null) {
                Message message = handler.obtainMessage(0,
                        camera.getParameters().getPreviewSize().width,
                        camera.getParameters().getPreviewSize().height, data);
                message.sendToTarget();
                handler = null;
            }
        }

        public void setHandler(Handler handler) {
            this.handler = handler;
        }
    }

    /**
     * 请求一个一帧的预览对象
     */
    public synchronized void requestPreviewFrame(Handler handler, double zoom){
        if (camera != null && previewing) {
            previewCallback.setHandler(handler);
            if (camera.getParameters().isZoomSupported()) {
                if (zoom != currentZoom) {
                    int index = getZoomIndex(zoom);
                    // No ratio brackets the zoom, so it is clamped to index 0 if below the first
                    // ratio, else to the maximum; for example, zoom 0.5 gives 50, which is below a
                    // first ratio of 100, so the index is 0.
                    if (index < 0) {
                        index = zoom * 100 < parameters.getZoomRatios().get(0) ? 0 : parameters.getMaxZoom();
                    }
                    parameters.setZoom(index);
                    camera.setParameters(parameters);
                    currentZoom = zoom;
                }
            }
            // one-shot
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * 释放摄像头资源
     */
    public synchronized void releaseCamera(){
        if (null != camera) {
            camera.stopPreview();
            camera.release();
            camera = null;
            previewing = false;
        }
    }


    /**
     * Maps a multiplier to an index of getZoomRatios, which lists percentages. With ratios [100,
     * 150, 200, 300], zoom 3.0 reaches round(3.0) and returns 3; zoom 1.7 gives 170, bracketed by
     * 150 and 200, so it returns 2; zoom 0.5 matches nothing and returns -1.
     */
    public int getZoomIndex(double zoom) {
        List<Integer> zooms = parameters.getZoomRatios();
        if (zoom >= Math.round(zooms.get(zooms.size() - 1) / 100.0f)) {
            return zooms.size() - 1;
        }

        for (int i = 1; i < zooms.size(); i++) {
            if (zooms.get(i) >= zoom * 100 && zooms.get(i - 1) <= zoom * 100) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 获取适当的预览屏幕自适应尺寸
     *
     * @param w 宽
     * @param h 高
     *
     * @return 自适应尺寸
     */
    public final Camera.Size getOptimalPreviewSize(int w, int h) {
        Camera.Size opSize = null;
        Camera.Parameters parameters = camera.getParameters();
        // Each size is compared long side over short, so orientation does not matter: 1920x1080
        // expects 1.78, so 1280x720 (difference 0) beats 640x480 (about 0.44).
        float expectedRatio = Math.max(w, h) / (float) Math.min(w, h);
        float diffRatio = -1;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            int tWidth = Math.max(size.width, size.height);
            int tHeight = Math.min(size.width, size.height);
            float tRatio = tWidth / (float) tHeight;
            float tDiff = Math.abs(tRatio - expectedRatio);

            // The first size seeds the best match; a later one wins only when it is strictly
            // closer, so ties keep the earlier size, and an empty list returns null.
            if (diffRatio < 0) {
                diffRatio = tDiff;
                opSize = size;
                continue;
            }
            if (tDiff < diffRatio) {
                diffRatio = tDiff;
                opSize = size;
            }
        }
        return opSize;
    }

    public synchronized void openCamera(SurfaceHolder surfaceHolder) throws IOException {
        camera = Camera.open();
        parameters = camera.getParameters();
        parameters.setPictureSize(pictureWidth, pictureHeight);
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        parameters.setPictureFormat(ImageFormat.JPEG);
        Camera.Size size = getOptimalPreviewSize(1920, 1080);
        parameters.setPreviewSize(size.width, size.height);
        camera.setPreviewDisplay(surfaceHolder);
        camera.setDisplayOrientation(90);
        camera.setParameters(parameters);
    }

    /**
     * 打开预览镜头
     */
    public synchronized void startPreview(){
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    /**
     * 关闭预览镜头
     */
    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            // With the handler cleared, a request armed before the stop cannot post a frame after
            // a restart.
            previewCallback.setHandler(null);
            previewing = false;
        }
    }

}

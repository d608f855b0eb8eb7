/*
 * Runs a camera scan loop: the constructor starts preview and asks CameraController for one frame
 * addressed to a background decode thread, which turns the NV21 bytes into a bitmap, decodes it
 * with the HMS analyzer, then asks for the next frame, possibly at a suggested zoom. Decoded
 * results are posted back to this handler, which vibrates, joins the texts and returns them as
 * JSON to the web view callback through JsBridge. setCallback must supply that target first;
 * release stops preview and ends the decode thread.
 */
package app.camera;

import android.app.Activity;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.alipay.android.phone.scancode.export.adapter.MPScanResult;
import com.alipay.mobile.mascanengine.MaPictureEngineService;
import com.alipay.mobile.mascanengine.MultiMaScanResult;
import com.alipay.mobile.mascanengine.impl.MaPictureEngineServiceImpl;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzer;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.prinenex.erpmobile.app.PrineNexApp;
import com.prinenex.erpmobile.widget.MyWebView;

import web.JsBridge;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ScanHandler extends Handler {
    public static final String TAG = "MainHandler";
    /**
     * What values for result messages: 11 carries a List of MPScanResult, 22 an HmsScan array.
     */
    public final int MSG_MULTI = 11;
    public final int MSG_SINGLE = 22;
    public MaPictureEngineService pictureEngine;
    public HandlerThread decodeThread;
    /**
     * Bound to decodeThread's looper, so decoding and the 2-second sleep block that thread, not
     * this handler's.
     */
    public Handler decodeHandler;
    public static final double DEFAULT_ZOOM = 1.0;
    public CameraController cameraController;
    public static final int REQUEST_DECODE = 444;
    public MyWebView webView;
    public String callbackId;

    public void setCallback(MyWebView webView, String callbackId){
        this.webView = webView;
        this.callbackId = callbackId;
    }

    public ScanHandler(Activity activity, CameraController cameraController, int requestCode) {
        this.cameraController = cameraController;
        if (pictureEngine == null) {
            pictureEngine = new MaPictureEngineServiceImpl();
        }
        // The thread is started first because getLooper returns null for a thread that is not
        // alive.
        decodeThread = new HandlerThread("DecodeThread");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg == null) {
                    return;
                }
                // Only REQUEST_DECODE (444) decodes; with any other requestCode the frame is
                // ignored and no new frame is requested, so the loop stops after one frame.
                if (requestCode == REQUEST_DECODE) {
                    // The frame comes from PreviewFrameCallback, with arg1 as the width, arg2 as
                    // the height and obj as the NV21 bytes.
                    HmsScan[] hmsScans = decodeSingleCode(msg.arg1, msg.arg2, (byte[]) msg.obj, 0);
                    if (hmsScans == null || hmsScans.length == 0) {
                        setZoom(DEFAULT_ZOOM);
                        return;
                    }
                    // A textless entry with a zoom hint retries at that zoom; for example, a hint
                    // of 2.0 makes requestPreviewFrame pick the ratio index that brackets 200.
                    if (TextUtils.isEmpty(hmsScans[0].getOriginalValue()) && hmsScans[0].getZoomValue() != DEFAULT_ZOOM) {
                        setZoom(hmsScans[0].getZoomValue());
                        return;
                    }else if (!TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                        // The result goes to this handler's own thread while the decode thread
                        // sleeps, so no frame is requested during the pause.
                        Message message = new Message();
                        message.what = MSG_SINGLE;
                        message.obj = hmsScans;
                        ScanHandler.this.sendMessage(message);
                        // 停顿2秒之后，以默认缩放继续识别
                        try {
                            Thread.sleep(2000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        setZoom(DEFAULT_ZOOM);
                    }else {
                        setZoom(DEFAULT_ZOOM);
                    }
                }
            }
        };
        // Preview must start before setZoom, since requestPreviewFrame does nothing unless
        // previewing, and that also needs the camera already opened.
        cameraController.startPreview();
        setZoom(DEFAULT_ZOOM);
    }

    /**
     * Round-trips the frame through an in-memory JPEG at quality 100 to get a Bitmap; data must be
     * NV21 of width by height.
     */
    public final Bitmap toBitmap(int width, int height, byte[] data) {
        YuvImage image = new YuvImage(data, ImageFormat.NV21, width, height, null);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        image.compressToJpeg(new Rect(0, 0, width, height), 100, stream);

        return BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length);
    }

    /**
     * Converts each engine result with MPScanResult.fromMaScanResult, returns null when the engine
     * gives no result array, and recycles the bitmap on both paths.
     */
    public final List<MPScanResult> decodeMultiCode(int width, int height, byte[] data) {
        Bitmap bitmap = toBitmap(width, height, data);

        MultiMaScanResult results = pictureEngine.processMultiMa(bitmap);

        if (results != null && results.maScanResults != null) {
            List<MPScanResult> mpMaScanResults = new ArrayList<>();
            for (int i = 0; i < results.maScanResults.length; i++) {
                mpMaScanResults.add(MPScanResult.fromMaScanResult(results.maScanResults[i]));
            }
            bitmap.recycle();
            return mpMaScanResults;
        } else {
            bitmap.recycle();
            return null;
        }
    }

    public final HmsScan[] decodeSingleCode(int width, int height, byte[] data, int type) {
        Bitmap bitmap = toBitmap(width, height, data);
        MLFrame frame = MLFrame.fromBitmap(bitmap);
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(type).create();
        // A new analyzer is built for each frame and destroyed right after use, so none is kept
        // between calls.
        HmsScanAnalyzer analyzer = new HmsScanAnalyzer(options);
        SparseArray<HmsScan> result = analyzer.analyseFrame(frame);
        analyzer.destroy();
        // Returns null when nothing is found; the first entry may have no text and carry only a
        // zoom suggestion.
        if (result == null || result.size() <= 0 || result.valueAt(0) == null) {
            bitmap.recycle();
            return null;
        }
        HmsScan[] hmsScans = new HmsScan[result.size()];
        for (int i = 0; i < result.size(); i++) {
            hmsScans[i] = result.valueAt(i);
        }
        bitmap.recycle();
        return hmsScans;
    }

    /**
     * Preview stops first so no new frames are armed, then the decode looper quits and the call
     * waits at most 500 ms for the thread.
     */
    public void release() {
        try {
            cameraController.stopPreview();
            decodeHandler.getLooper().quit();
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            Log.w(TAG, e);
        }
    }

    public final void vibrate2(){
        Vibrator vibrator = (Vibrator) PrineNexApp.getContext().getSystemService(Service.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    @Override
    public void handleMessage(Message msg) {
        // Vibrates for 200 ms on every message, even when no text follows.
        vibrate2();
        String code = "";
        // Multi texts are joined with commas, so A and B give "A,B"; single texts are joined with
        // a carriage return, giving "A\rB".
        if (msg.what == MSG_MULTI) {
            List<MPScanResult> list = (List<MPScanResult>) msg.obj;
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.isEmpty(code)) {
                    code = list.get(i).getText();
                } else {
                    code += "," + list.get(i).getText();
                }
            }

        } else if (msg.what == MSG_SINGLE) {
            HmsScan[] hmsScans = (HmsScan[]) msg.obj;
            for (int i = 0; i < hmsScans.length; i++) {
                if (TextUtils.isEmpty(code)) {
                    code = hmsScans[i].getOriginalValue();
                } else {
                    code += "\r" + hmsScans[i].getOriginalValue();
                }
            }
        }
        // Nothing is sent for empty text; otherwise the joined text goes under message, with empty
        // type and file, to the setCallback target.
        if (!TextUtils.isEmpty(code)) {
            JSONObject resp = new JSONObject();
            try {
                resp.put("type", "");
                resp.put("message", code);
                resp.put("file", "");
                JsBridge.instance.invokeCallback(webView, 1, callbackId, resp);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        removeMessages(1);
    }

    /**
     * Each call arms at most one frame for decodeHandler, so the decode loop moves on only through
     * these calls.
     */
    public void setZoom(double zoom) {
        cameraController.requestPreviewFrame(decodeHandler, zoom);
    }
}

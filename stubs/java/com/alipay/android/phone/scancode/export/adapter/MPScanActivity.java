package com.alipay.android.phone.scancode.export.adapter;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;
import com.alipay.android.phone.scancode.export.ScanRequest;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Alipay mPaaS full-screen scanner: a CameraX preview whose frames ZXing decodes;
 * each code found goes to MPScan's callback, and scanning pauses until the starter restarts it.
 */
public class MPScanActivity extends AppCompatActivity implements MPScanStarter {
    private final MultiFormatReader reader = new MultiFormatReader();
    private volatile boolean paused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreviewView view = new PreviewView(this);
        setContentView(view);
        List<BarcodeFormat> formats = new ArrayList<>();
        ScanRequest request = MPScan.request != null ? MPScan.request : new ScanRequest();
        for (ScanRequest.RecognizeType t : request.types) {
            switch (t) {
                case QR_CODE: formats.add(BarcodeFormat.QR_CODE); break;
                case DM_CODE: formats.add(BarcodeFormat.DATA_MATRIX); break;
                case PDF417_Code: formats.add(BarcodeFormat.PDF_417); break;
                default: formats.addAll(Arrays.asList(BarcodeFormat.CODE_128, BarcodeFormat.CODE_39, BarcodeFormat.EAN_13,
                        BarcodeFormat.EAN_8, BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.ITF, BarcodeFormat.CODABAR));
            }
        }
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        reader.setHints(hints);
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        future.addListener(() -> {
            try {
                Preview preview = new Preview.Builder().build();
                preview.setSurfaceProvider(view.getSurfaceProvider());
                ImageAnalysis analysis = new ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
                analysis.setAnalyzer(Executors.newSingleThreadExecutor(), this::decode);
                future.get().bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis);
            } catch (Exception e) {
                finish();
            }
        }, ContextCompat.getMainExecutor(this));
    }

    /** Decodes the luminance (Y) plane of a camera frame; throws when the frame holds no code. */
    public static Result decodeFrame(MultiFormatReader reader, ImageProxy image) throws NotFoundException {
        ImageProxy.PlaneProxy plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        byte[] y = new byte[plane.getRowStride() * image.getHeight()];
        buffer.get(y, 0, Math.min(buffer.remaining(), y.length));
        return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                y, plane.getRowStride(), image.getHeight(), 0, 0, image.getWidth(), image.getHeight(), false))));
    }

    private void decode(ImageProxy image) {
        try {
            if (paused) return;
            Result result = decodeFrame(reader, image);
            paused = true;
            runOnUiThread(() -> {
                if (MPScan.callback == null || MPScan.callback.onScanFinish(this, new MPScanResult(result.getText()), this)) {
                    finish();
                }
            });
        } catch (Exception ignored) {
            // no code in this frame
        } finally {
            image.close();
        }
    }

    @Override
    public void onBackPressed() {
        if (MPScan.callback != null) MPScan.callback.onScanCancel(this);
        super.onBackPressed();
    }

    @Override
    public void restart() {
        paused = false;
    }
}

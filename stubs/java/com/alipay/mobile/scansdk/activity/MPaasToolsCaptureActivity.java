package com.alipay.mobile.scansdk.activity;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;
import androidx.core.content.ContextCompat;

import com.alipay.android.phone.scancode.export.adapter.MPScanActivity;
import com.alipay.android.phone.scancode.export.adapter.MPScanResult;
import com.alipay.mobile.scansdk.ui2.MPCustomScanView;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.Result;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the Alipay mPaaS capture activity with a custom scan view: a CameraX preview under the view that
 * {@link #getCustomScanView()} gives; ZXing reads the frames (all formats), a code found goes to the view's
 * {@code onScanResult} and scanning pauses until {@link #restart()}.
 */
public abstract class MPaasToolsCaptureActivity extends AppCompatActivity {
    private final MultiFormatReader reader = new MultiFormatReader();
    private final ExecutorService analysisExecutor = Executors.newSingleThreadExecutor();
    private volatile boolean paused;
    private MPCustomScanView scanView;
    private Camera camera;

    protected abstract MPCustomScanView getCustomScanView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        PreviewView preview = new PreviewView(this);
        root.addView(preview, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scanView = getCustomScanView();
        root.addView(scanView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(this);
        future.addListener(() -> {
            try {
                Preview use = new Preview.Builder().build();
                use.setSurfaceProvider(preview.getSurfaceProvider());
                ImageAnalysis analysis = new ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build();
                analysis.setAnalyzer(analysisExecutor, this::decode);
                camera = future.get().bindToLifecycle(this, CameraSelector.DEFAULT_BACK_CAMERA, use, analysis);
            } catch (Exception e) {
                // no camera (or no permission): the custom view and its page still work
            }
        }, ContextCompat.getMainExecutor(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!paused) scanView.onStartScan();
    }

    @Override
    protected void onPause() {
        scanView.onStopScan();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        analysisExecutor.shutdown();
        super.onDestroy();
    }

    /** Scans again after a result. */
    public void restart() {
        paused = false;
        scanView.onStartScan();
    }

    /** Turns the torch on or off; false when the camera has none. */
    public boolean setTorch(boolean on) {
        if (camera == null || !camera.getCameraInfo().hasFlashUnit()) return false;
        camera.getCameraControl().enableTorch(on);
        return true;
    }

    private void decode(ImageProxy image) {
        try {
            if (paused) return;
            Result result = MPScanActivity.decodeFrame(reader, image);
            paused = true;
            runOnUiThread(() -> scanView.onScanResult(new MPScanResult(result.getText())));
        } catch (Exception ignored) {
            // no code in this frame
        } finally {
            reader.reset();
            image.close();
        }
    }
}

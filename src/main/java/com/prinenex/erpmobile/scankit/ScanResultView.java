/*
 * Draws barcode scan results as outlined boxes over a camera preview, each labelled with its
 * decoded text. Callers add ScanResultBox entries and set the preview size, possibly from another
 * thread, and all of this shared state is guarded by lock. During onDraw the view derives scale
 * factors from the canvas size divided by the preview size. Each box then reads its owner's scaleX
 * and scaleY to map its border into view coordinates. addResult does not request a redraw, so new
 * boxes appear only on the next invalidation, such as one from clearResults or setPreviewSize.
 */
package com.prinenex.erpmobile.scankit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.hms.ml.scan.HmsScan;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class ScanResultView extends View
{
    /**
     * Pairs one scan with its own paints. The box stroke colour can be chosen per box, but the
     * label text is always drawn in DEFAULT_COLOR.
     */
    public static class ScanResultBox
    {
        public static final int DEFAULT_COLOR = 0xFFFFFFFF;
        public static final float TEXT_SIZE = 35f;
        public static final float STROKE_WIDTH = 4f;
        public final HmsScan scan;
        public final Paint boxPaint;
        public final Paint textPaint;
        /**
         * Read only for its scale factors; it must be set whenever draw runs with a non-null scan.
         */
        public ScanResultView owner;
        public ScanResultBox(ScanResultView owner, HmsScan scan)
        {
            this(owner, scan, DEFAULT_COLOR);
        }
        public ScanResultBox(ScanResultView owner, HmsScan scan, int color)
        {
            this.owner = owner;
            this.scan = scan;
            boxPaint = new Paint();
            boxPaint.setColor(color);
            boxPaint.setStyle(Paint.Style.STROKE);
            boxPaint.setStrokeWidth(STROKE_WIDTH);
            textPaint = new Paint();
            textPaint.setColor(DEFAULT_COLOR);
            textPaint.setTextSize(TEXT_SIZE);
        }
        public void draw(Canvas canvas)
        {
            // A box built without a scan draws nothing.
            if (scan == null)
            {
                return;
            }
            // The border is in rotated preview coordinates: swap the axes and mirror x to get view coordinates.
            RectF rect = new RectF(scan.getBorderRect());
            RectF mappedRect = new RectF();
            // Example: with canvas width 1080, scaleX 2 and border top 100 and bottom 300, left =
            // 1080 - 200 = 880 and right = 1080 - 600 = 480, so the mirrored rectangle has left
            // greater than right.
            mappedRect.left = canvas.getWidth() - toViewX(rect.top);
            mappedRect.top = toViewY(rect.left);
            mappedRect.right = canvas.getWidth() - toViewX(rect.bottom);
            mappedRect.bottom = toViewY(rect.right);
            canvas.drawRect(mappedRect, boxPaint);
            // The label baseline sits at the mapped right/bottom corner, which, after mirroring,
            // is the smaller x of the box.
            canvas.drawText(scan.getOriginalValue(), mappedRect.right, mappedRect.bottom, textPaint);
        }
        public float toViewX(float x)
        {
            return x * owner.scaleX;
        }
        public float toViewY(float y)
        {
            return y * owner.scaleY;
        }
    }
    /**
     * Guards scanResults and the preview size; scaleX and scaleY are also written under it in
     * onDraw.
     */
    public final Object lock = new Object();
    public final List<ScanResultBox> scanResults = new ArrayList<>();
    public float previewWidth;
    public float previewHeight;
    /**
     * Scale stays 1 until a nonzero preview size has been set, so borders are then drawn in raw
     * preview units.
     */
    public float scaleX = 1;
    public float scaleY = 1;
    public ScanResultView(Context context)
    {
        super(context);
    }
    public ScanResultView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }
    public void addResult(ScanResultBox result)
    {
        synchronized (lock)
        {
            scanResults.add(result);
        }
    }
    public void clearResults()
    {
        synchronized (lock)
        {
            scanResults.clear();
        }
        // postInvalidate is used so the call may come from a non-UI thread.
        postInvalidate();
    }
    public void setPreviewSize(int previewWidth, int previewHeight)
    {
        synchronized (lock)
        {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
        }
        postInvalidate();
    }
    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        synchronized (lock)
        {
            // Skips the scale update while either preview dimension is 0, keeping the previous
            // factors instead of dividing by zero. Example: canvas width 1080 and previewWidth 720
            // give scaleX 1.5.
            if ((previewWidth != 0) && (previewHeight != 0))
            {
                scaleX = canvas.getWidth() / previewWidth;
                scaleY = canvas.getHeight() / previewHeight;
            }
            // Boxes are drawn in insertion order while holding the lock, so later results paint
            // over earlier ones.
            for (ScanResultBox result : scanResults)
            {
                result.draw(canvas);
            }
        }
    }
}

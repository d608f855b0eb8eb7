/*
 * Draws the header, body and footer bar heights side by side in that order, each bar centred
 * vertically in an equal-width slot. While running, a self-posting runnable rotates the body list
 * one place and redraws, so only the body bars appear to travel. Stopping or detaching removes the
 * pending runnable.
 */
package com.prinenex.widget.voicewaveview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Voice-input level bars: fixed header and footer bars around body bars whose heights (dp) move
 * one place every duration ms while started, so the wave travels.
 */
public class VoiceWaveView extends View {

    private final List<Integer> headers = new ArrayList<>();
    private final List<Integer> bodies = new ArrayList<>();
    private final List<Integer> footers = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bar = new RectF();
    private long duration = 150;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Once stopped, the runnable ends here without posting itself again.
            if (!running) {
                return;
            }
            if (!bodies.isEmpty()) {
                // Shifts every body height one place to the right, with the last one moving to the
                // front.
                Collections.rotate(bodies, 1);
            }
            invalidate();
            postDelayed(this, duration);
        }
    };

    public VoiceWaveView(Context context) {
        this(context, null);
    }

    public VoiceWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF1E6FD9);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void addHeader(int height) {
        headers.add(height);
    }

    public void addBody(int height) {
        bodies.add(height);
    }

    public void addFooter(int height) {
        footers.add(height);
    }

    public void start() {
        // The guard keeps a second start from posting another runnable, which would double the
        // step rate.
        if (!running) {
            running = true;
            post(step);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(step);
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        List<Integer> all = new ArrayList<>(headers);
        all.addAll(bodies);
        all.addAll(footers);
        if (all.isEmpty()) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float slot = getWidth() / (float) all.size();
        // Bar width is half the slot, at most 4 dp: a 300 px view with 10 bars at density 2 has 30
        // px slots and 8 px bars.
        float width = Math.min(slot / 2f, 4 * density);
        float middle = getHeight() / 2f;
        for (int i = 0; i < all.size(); i++) {
            // Heights are in dp and capped at the view height; 20 dp at density 2 is 40 px, drawn
            // 20 px above and below the middle.
            float half = Math.min(all.get(i) * density, getHeight()) / 2f;
            float left = i * slot + (slot - width) / 2f;
            bar.set(left, middle - half, left + width, middle + half);
            // A corner radius of half the width rounds both ends of the bar.
            canvas.drawRoundRect(bar, width / 2f, width / 2f, paint);
        }
    }
}

/*
 * Draws a spinner of twelve rounded bars with rising opacity and animates it as an Animatable. A
 * ValueAnimator feeds onAnimationUpdate, which snaps the angle to whole segments and invalidates,
 * so draw repaints at the new rotation. The bar path is cached and rebuilt only when the bounds
 * size changes.
 */
package widget.spinner;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;

import androidx.annotation.NonNull;

public class SpinnerDrawable extends BaseSpinnerDrawable
    implements Animatable, ValueAnimator.AnimatorUpdateListener {
  private static final int NUM_OF_SEGMENTS = 12;
  //缓存两次 测量时使用
  public int lastWidth = 0;
  public int lastHeight = 0;
  public Path path;
  public int rotationAngle = 0;
  //动画
  public ValueAnimator animator;

  public SpinnerDrawable() {
    path = new Path();
    // Runs linearly from 30 to 3600 over ten seconds and restarts forever; angles past 360 simply
    // wrap on the canvas.
    animator = ValueAnimator.ofInt(30, 30 * NUM_OF_SEGMENTS * 10);
    animator.setDuration(10000);
    animator.setInterpolator(null);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setRepeatMode(ValueAnimator.RESTART);
  }

  @Override public void draw(@NonNull Canvas canvas) {
    //calc
    Rect rect = getBounds();
    int width = rect.width();
    int height = rect.height();
    // For example, a width of 220 gives a cell of 10, so the bar spans x 170 to 210 with round
    // ends of radius 10 at the vertical center.
    float cellWidth = Math.max(1, width / (NUM_OF_SEGMENTS + 10f));
    if(lastWidth != width || lastHeight != height) {
      path.reset();
      path.addCircle(width - cellWidth, height / 2f, cellWidth, Path.Direction.CW);
      path.addRect(width - 5 * cellWidth, (height / 2f) - cellWidth,
          width - cellWidth, (height / 2f) + cellWidth, Path.Direction.CW);
      path.addCircle(width - 5 * cellWidth, height / 2f, cellWidth,
          Path.Direction.CW);
      lastWidth = width;
      lastHeight = height;
    }
    //draw
    canvas.save();
    canvas.rotate(rotationAngle, width / 2f, height / 2f);
    for(int i = 0; i < NUM_OF_SEGMENTS; i++) {
      // Alpha rises from 85 by steps of 17 and reaches the 255 cap at the eleventh bar, replacing
      // any value set through setAlpha.
      paint.setAlpha(Math.min(255, (5 + i) * 17));
      canvas.rotate(360 / NUM_OF_SEGMENTS, width / 2f, height / 2f);
      canvas.drawPath(path, paint);
    }
    canvas.restore();
  }

  @Override public void onAnimationUpdate(ValueAnimator valueAnimator) {
    int angle = (Integer) valueAnimator.getAnimatedValue();
    // 角度按整段对齐
    rotationAngle = (angle / (360 / NUM_OF_SEGMENTS)) * (360 / NUM_OF_SEGMENTS);
    invalidateSelf();
  }

  @Override public void start() {
    if(!animator.isRunning()) {
      animator.addUpdateListener(this);
      animator.start();
    }
  }

  @Override public void stop() {
    if(animator.isRunning()) {
      // Removes every listener on the animator, not only this one.
      animator.removeAllListeners();
      animator.removeAllUpdateListeners();
      animator.cancel();
    }
  }

  @Override public boolean isRunning() {
    return animator.isRunning();
  }
}

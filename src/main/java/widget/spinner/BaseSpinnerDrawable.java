/*
 * Base for spinner drawables. It holds one anti-aliased fill paint, grey by default, through which
 * color, alpha and color-filter changes reach what subclasses draw.
 */
package widget.spinner;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class BaseSpinnerDrawable extends Drawable {
  public Paint paint = new Paint();

  public BaseSpinnerDrawable() {
    paint.setStyle(Paint.Style.FILL);
    paint.setAntiAlias(true);
    paint.setColor(0xFFAAAAAA); // 灰色
  }

  public void setColor(int color) {
    paint.setColor(color);
  }

  /**
   * Always reports translucent, whatever the paint's current alpha.
   */
  @Override public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }

  @Override public void setAlpha(int alpha) {
    paint.setAlpha(alpha);
  }

  @Override public void setColorFilter(ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
  }
}

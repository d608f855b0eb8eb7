/*
 * Animates a view's height between zero and its measured natural height to expand or collapse it.
 * After collapsing it hides the view, and after expanding it restores wrap-content. Both methods
 * measure against the parent's current width, so the view must already have a laid-out parent View
 * and layout params.
 */
package app.util2;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ExpandCollapse
{
    public static void collapse(final View view)
    {
        // EXACTLY at the parent width with UNSPECIFIED height yields the height the content wants
        // at that width.
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int initialHeight = view.getMeasuredHeight();
        Animation animation = new Animation()
        {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation transformation)
            {
                if (interpolatedTime == 1.0F)
                {
                    // 8 is View.GONE, so the collapsed view takes no space.
                    view.setVisibility(8);
                    return;
                }
                // With initialHeight 300 and interpolatedTime 0.5, the height becomes 300 - 150 =
                // 150.
                view.getLayoutParams().height = (initialHeight - (int)(initialHeight * interpolatedTime));
                view.requestLayout();
            }
        };
        animation.setDuration(200L);
        animation.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
        view.startAnimation(animation);
    }

    public static void expand(final View view)
    {
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int initialHeight = view.getMeasuredHeight();
        // Setting zero height before VISIBLE keeps the view from showing at full size before the
        // first frame.
        view.getLayoutParams().height = 0;
        view.setVisibility(View.VISIBLE);
        Animation animation = new Animation()
        {
            @Override
            public void applyTransformation(float interpolatedTime, Transformation transformation)
            {
                if (interpolatedTime == 1.0F)
                {
                    // -2 is WRAP_CONTENT, so after expanding, the view resizes with its content
                    // instead of keeping a fixed height.
                    view.getLayoutParams().height = -2;
                    view.requestLayout();
                    return;
                }
                view.getLayoutParams().height = ((int)(initialHeight * interpolatedTime));
                view.requestLayout();
            }
        };
        animation.setDuration(300L);
        animation.setInterpolator(new androidx.interpolator.view.animation.FastOutSlowInInterpolator());
        view.startAnimation(animation);
    }
}

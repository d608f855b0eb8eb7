/*
 * App-wide button that applies the default selector background, centres its text and always
 * measures at 58 dp tall.
 */
package com.prinenex.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

/**
 * DefaultButton全局的Button
 */
public class DefaultButton extends AppCompatButton {

    public DefaultButton(Context context) {
        this(context, null);
    }

    public DefaultButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DefaultButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The background is set after super, so it overrides any background from XML or style
        // attributes.
        setViewBackground(context.getResources().getDrawable(R.drawable.selector_default_button));
        setGravity(Gravity.CENTER);
    }

    public void setViewBackground(Drawable background) {
        setBackground(background);
    }

    public final int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height spec is ignored, so layout_height has no effect; the width spec size is used
        // whatever its mode.
        int height = dpToPx(getContext(), 58);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

}

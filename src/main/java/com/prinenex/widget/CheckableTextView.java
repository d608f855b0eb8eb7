/*
 * Text view that keeps a checked flag and exposes it as the android state_checked drawable state,
 * so selector backgrounds or text colours can show a checked look.
 */
package com.prinenex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * CheckableTextView
 */
public class CheckableTextView extends AppCompatTextView implements Checkable {

    public final static int[] CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};

    public boolean checked;

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so that mergeDrawableStates has room to add the single
        // checked state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked())
            TextView.mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        return drawableState;
    }

    public CheckableTextView(Context context) {
        super(context);
    }

    public CheckableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        // refreshDrawableState makes the view call onCreateDrawableState again, so drawables with
        // a state_checked entry switch at once.
        this.checked = checked;
        refreshDrawableState();
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        // Flips the field and refreshes the drawable state so the checked appearance updates.
        checked = !checked;
        refreshDrawableState();
    }
}

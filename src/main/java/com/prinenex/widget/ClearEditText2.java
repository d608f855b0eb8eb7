/*
 * Edit text that shows a clear icon at its right edge only while it has focus and holds text, and
 * empties the field when that icon is tapped. It listens to its own focus and text changes to
 * decide the icon's visibility, and forwards focus changes and the final text to optional
 * callbacks. The text context menu and the selection action mode are both disabled. A shake
 * animation is available for error feedback.
 */
package com.prinenex.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

public class ClearEditText2 extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {

    public Context context;

    public Drawable clearIcon;

    public OnViewFocusChangeListener focusChangeListener;

    public OnTextChangeListener textChangeListener;

    /**
     * Last focus state reported to onFocusChange; onTextChanged reads it so that the icon only
     * appears while the field is focused.
     */
    public boolean hasFocus;

    public ClearEditText2(Context context) {
        this(context, null);
    }

    public ClearEditText2(final Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText2(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs after super so that any drawables set from XML already exist when the
        // right-hand one is read.
        init();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Returning true without calling super consumes every context menu action, so cut, copy,
        // paste and select-all are never carried out.
        return true;
    }

    public final void init() {
        // Index 2 of the left, top, right, bottom array is the right drawable; a drawable set
        // there in XML is used in place of the default icon.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null)
            clearIcon = getResources().getDrawable(R.mipmap.icon_edittext_delete);
        // setCompoundDrawables uses the drawable's current bounds, and onTouchEvent reads the icon
        // height from them, so the bounds must be set here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
        // Returning false from onCreateActionMode cancels the text selection toolbar.
        this.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
            }
        });
    }


    public final int dpToPx(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel, for example 6 dp at density
        // 2.75 gives 16.5 + 0.5 = 17.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        final ClearEditText2 editText = (ClearEditText2) v;
        this.hasFocus = hasFocus;

        if (focusChangeListener != null)
            focusChangeListener.onViewFocusChange(hasFocus);

        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    private void setClearIconVisible(boolean visible) {
        Drawable right = visible ? clearIcon : null;
        // Only the right slot changes; the left, top and bottom drawables are passed back
        // unchanged.
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right, getCompoundDrawables()[3]);
        int dp6Value = dpToPx(6);
        setCompoundDrawablePadding(dp6Value);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Text set while the field is unfocused leaves the icon hidden.
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (textChangeListener != null)
            textChangeListener.onTextChange(s.toString());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (clearIcon != null) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int eventX = (int) event.getX();
                // A tap counts horizontally only between the inner edge of the right drawable area
                // and the plain right padding, for example width 400, total right padding 80 and
                // padding 20 give x between 320 and 380. When the icon is hidden the two paddings
                // are equal and the range is empty.
                boolean isInnerWidth = (eventX > getWidth() - getTotalPaddingRight()) && (eventX < (getWidth() - getPaddingRight()));
                Rect rect = clearIcon.getBounds();
                int height = rect.height();
                int y = (int) event.getY();
                // This assumes the icon is vertically centred, for example a view height of 100
                // and an icon height of 40 give a gap of 30, so y must fall between 30 and 70.
                int distance = (getHeight() - height) / 2;
                boolean isInnerHeight = (y > distance) && (y < (distance + height));
                if (isInnerHeight && isInnerWidth) {
                    this.setText("");
                }
            }
        }
        // The event still goes to super, so focus and cursor handling work as usual after a clear.
        return super.onTouchEvent(event);
    }

    public static Animation createShakeAnimation(int count) {
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        // The cycle interpolator swings the 10 px offset back and forth, so 5 cycles over 1000 ms
        // give one swing every 200 ms.
        Interpolator cycleInterpolator = new CycleInterpolator(count);
        translateAnimation.setInterpolator(cycleInterpolator);
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    public void shake() {
        startAnimation(createShakeAnimation(5));
    }

    public void setOnViewFocusChangeListener(OnViewFocusChangeListener focusChangeListener) {
        this.focusChangeListener = focusChangeListener;
    }

    public void setOnTextChangeListener(OnTextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    public boolean isValid() {
        return false;
    }

    public boolean isNumeric() {
        return false;
    }

    public boolean isEmailInput() {
        return false;
    }

    public boolean isPasswordInput() {
        return false;
    }

    public boolean isEditable() {
        return false;
    }

    public boolean isMultiline() {
        return false;
    }

    public interface OnViewFocusChangeListener {
        void onViewFocusChange(boolean hasFocus);
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }
}

/*
 * Text view for a bottom pager that shows the current page, the page count and the total record
 * count. Its apply methods return the view itself, so calls can be chained while the view is
 * configured in code.
 */
package com.prinenex.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 游标
 */
public class BottomPageView extends AppCompatTextView {

    public BottomPageView(@NonNull Context context) {
        this(context, null);
    }

    public BottomPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passing the platform textViewStyle keeps the default text view look when no style is
        // given.
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BottomPageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 高度
     *
     * @param height 高度
     */
    public BottomPageView applyHeight(int height) {
        // The params are LinearLayout params, so the parent is expected to be a LinearLayout; the
        // width is always MATCH_PARENT and the given pixel height replaces WRAP_CONTENT.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.height = height;
        setLayoutParams(params);
        return this;
    }

    /**
     * 字体颜色
     */
    public BottomPageView applyTextColor(int textColor) {
        setTextColor(textColor);
        return this;
    }

    /**
     * 字体大小
     */
    public BottomPageView applyTextSize(float textSize) {
        // The single-argument setTextSize reads the value as scaled sp, not pixels.
        setTextSize(textSize);
        return this;
    }

    /**
     * gravity
     */
    public BottomPageView applyGravity(int gravity) {
        setGravity(gravity);
        return this;
    }

    /**
     * 页面信息
     */
    public BottomPageView setPageInfo(int page, int pages, int totalCount) {
        // For example, page 2 of 5 with 48 rows gives "2/5    共48条".
        setText(String.format("%s/%s    共%s条", page, pages, totalCount));
        return this;
    }

}

package com.prinenex.widget.statuslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds one screen's content and its alternative states, and shows one of them at a time: the
 * content, an empty view (the "not in an attendance team" state) or a custom layout (the "app
 * clock-in not open" state).
 */
public class StatusLayout extends FrameLayout {

    private View contentView;
    private View emptyView;
    private View customView;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setContentView(int layoutId) {
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(contentView);
        show(contentView);
    }

    /** Sets the empty view and shows it. */
    public void showEmptyView(View view) {
        if (emptyView != null) {
            removeView(emptyView);
        }
        emptyView = view;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(emptyView);
    }

    /** Inflates the custom state; it stays hidden until showNotAppClock(). */
    public void showCustomLayout(int layoutId) {
        if (customView != null) {
            removeView(customView);
        }
        customView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        customView.setVisibility(GONE);
        addView(customView);
    }

    public void showContent() {
        show(contentView);
    }

    public void showNotAppClock() {
        show(customView);
    }

    public void showNotAttendanceTeam() {
        show(emptyView);
    }

    private void show(View shown) {
        for (View v : new View[]{contentView, emptyView, customView}) {
            if (v != null) {
                v.setVisibility(v == shown ? VISIBLE : GONE);
            }
        }
    }
}

package com.prinenex.erpmobile.widget.xmarquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

/**
 * The home page's scrolling notice line: a flipper whose items MarqueeAdapter creates and binds.
 */
public class XMarqueeView extends ViewFlipper implements MarqueeAdapter.OnDataChangedListener {
    private MarqueeAdapter<?> adapter;

    public XMarqueeView(Context context) {
        this(context, null);
    }

    public XMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        in.setDuration(500);
        out.setDuration(500);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /** One item view per entry of the adapter, flipping while there is more than one; rebuilt when its data changes. */
    public void setAdapter(MarqueeAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setListener(this);
        onDataChanged();
    }

    @Override
    public void onDataChanged() {
        stopFlipping();
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.createView(this);
            adapter.bindView(item, this, i);
            addView(item);
        }
        if (adapter.getCount() > 1) startFlipping();
    }
}

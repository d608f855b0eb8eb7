/*
 * Gives each OnMultiListener callback declared here an empty body, so a subclass overrides only
 * the refresh, load-more, state or header and footer events it needs and the rest do nothing.
 */
package app.refresh.ui;

import com.scwang.smart.refresh.layout.constant.RefreshState;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnMultiListener;

public class RefreshEventAdapter implements OnMultiListener {

    /**
     * Does nothing with the layout; any loading work or completion call has to come from an
     * override.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout layout) {

    }

    /**
     * Receives both the previous and the new RefreshState; this default ignores the transition.
     */
    @Override
    public void onStateChanged(@NonNull RefreshLayout layout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    /**
     * Header and footer callbacks come in matching sets with the same parameters, differing only
     * in whether a RefreshHeader or RefreshFooter is passed.
     */
    @Override
    public void onHeaderReleased(RefreshHeader header, int headerHeight, int extendHeight) {

    }

    /**
     * Adds isDragging, percent and offset to the heights given on release; left empty, so drag
     * movement has no effect unless overridden.
     */
    @Override
    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {

    }

    @Override
    public void onHeaderStartAnimator(RefreshHeader header, int headerHeight, int extendHeight) {

    }

    /**
     * The success flag is passed in but unused here.
     */
    @Override
    public void onHeaderFinish(RefreshHeader header, boolean success) {

    }

    /**
     * Footer counterparts of the header callbacks above, also empty by default.
     */
    @Override
    public void onFooterReleased(RefreshFooter footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterStartAnimator(RefreshFooter footer, int footerHeight, int extendHeight) {

    }

    @Override
    public void onFooterFinish(RefreshFooter footer, boolean success) {

    }


}

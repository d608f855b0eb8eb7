package app.refresh.ui;

import android.graphics.PointF;
import android.view.View;

import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class ContentScrollChecker implements ScrollBoundaryDecider {

    public PointF touchPoint;
    // When set, all checks are handed to this instance instead
    public ScrollBoundaryDecider delegate;
    public boolean enabled = true;

    @Override
    public boolean canRefresh(View content) {
        // A non-null delegate takes over both checks, and touchPoint and enabled are then unused.
        if (delegate != null) {
            return delegate.canRefresh(content);
        }
        return SmartUtil.canRefresh(content, touchPoint);
    }

    @Override
    public boolean canLoadMore(View content) {
        if (delegate != null) {
            return delegate.canLoadMore(content);
        }
        // Only this check passes enabled on; canRefresh ignores it.
        return SmartUtil.canLoadMore(content, touchPoint, enabled);
    }
}

package app.refresh.ui;

import android.graphics.PointF;
import android.view.View;

import vb.j_2;

public class ContentScrollChecker implements j_2 {

    public PointF touchPoint;
    // When set, all checks are handed to this instance instead
    public j_2 delegate;
    public boolean enabled = true;

    @Override
    public boolean a(View content) {
        // A non-null delegate takes over both checks, and touchPoint and enabled are then unused.
        if (delegate != null) {
            return delegate.a(content);
        }
        return xb.b_2.b(content, touchPoint);
    }

    @Override
    public boolean b(View content) {
        if (delegate != null) {
            return delegate.b(content);
        }
        // Only this check passes enabled on; a ignores it.
        return xb.b_2.a(content, touchPoint, enabled);
    }
}

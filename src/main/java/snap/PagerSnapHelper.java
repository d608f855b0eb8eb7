/*
 * Waits for a RecyclerView to stop scrolling. If its layout manager is a PagerGridLayoutManager,
 * it then smooth-scrolls by the distance that manager reports to the nearest page, along the axis
 * the list scrolls.
 */
package snap;

import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.widget.pagergrid.PagerGridLayoutManager;

/** Brings a list laid out by PagerGridLayoutManager to rest on a whole page after each drag or fling. */
public class PagerSnapHelper extends RecyclerView.OnScrollListener {

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        // Acts only when motion has ended, and only for PagerGridLayoutManager; attached to any
        // other list it does nothing.
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(lm instanceof PagerGridLayoutManager)) {
            return;
        }
        int distance = ((PagerGridLayoutManager) lm).distanceToNearestPage();
        // A zero distance means no scroll. The snap scroll's own return to idle comes back through
        // this method.
        if (distance == 0) {
            return;
        }
        if (lm.canScrollHorizontally()) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }
}

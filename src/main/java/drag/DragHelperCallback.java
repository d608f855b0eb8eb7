/*
 * ItemTouchHelper asks getMovementFlags which gestures an item allows, and calls onMove when a
 * dragged item passes over another. onMove swaps the two items in the list given by
 * setSelectedItems, which the adapter must also show, and then tells the adapter. Both setters
 * must run before a drag begins.
 */
package drag;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.Collections;
import java.util.List;

/**
 * Lets the user reorder the selected items of a grid by dragging: a move swaps the items in the
 * shared list and tells the adapter. Swiping does nothing.
 */
public class DragHelperCallback extends ItemTouchHelper.Callback {
    private List<String> selectedItems;
    private BaseQuickAdapter<String, ?> adapter;

    public void setSelectedItems(List<String> selectedItems) {
        this.selectedItems = selectedItems;
    }

    public void setAdapter(BaseQuickAdapter<String, ?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Dragging works in all four directions, as a grid needs; swipe flags are 0, so swiping is
        // off.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
        int from = viewHolder.getAdapterPosition();
        int to = target.getAdapterPosition();
        // A position outside the list, or -1 for a holder that is no longer bound, refuses the
        // move.
        if (selectedItems == null || from < 0 || to < 0 || from >= selectedItems.size() || to >= selectedItems.size()) {
            return false;
        }
        // Only the two positions trade places: a move from 1 to 2 swaps those items and leaves the
        // rest where they are.
        Collections.swap(selectedItems, from, to);
        adapter.notifyItemMoved(from, to);
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}

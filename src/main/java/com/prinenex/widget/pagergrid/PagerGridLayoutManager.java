/*
 * Places adapter items page by page, filling each page row by row from the top-left cell, and
 * keeps the scroll position as one pixel offset along the paging axis. Scrolls, jumps and layouts
 * each clamp that offset to the existing pages, re-place the children of the pages around it, and
 * then report to the listener. A page requested before the view has a size is held until the next
 * layout. The listener hears only when the count or the nearest page differs from what it was last
 * told.
 */
package com.prinenex.widget.pagergrid;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns cells, each page one RecyclerView width (horizontal)
 * or height (vertical), and scrolls between pages. Tells its listener the page count
 * (onPageScrolled) when it changes and the page shown (onPageSelected) when that changes.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int rows;
    private final int columns;
    private final int orientation;
    /**
     * Scroll position in pixels from the start of page 0 along the paging axis; page p starts at p
     * times pageSize().
     */
    private int offset;
    /**
     * These hold the last values sent to the listener; -1 means nothing has been sent, so the next
     * report sends both.
     */
    private int pageCount = -1;
    private int currentPage = -1;
    /**
     * Page asked for by scrollToPage while the size was unknown; onLayoutChildren applies it and
     * resets it to -1.
     */
    private int pendingPage = -1;
    private PageListener pageListener;
    private RecyclerView recyclerView;

    public interface PageListener {
        void onPageSelected(int pageIndex);

        void onPageScrolled(int pageCount);
    }

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        // Rows and columns are at least 1, so perPage() is never 0 and the divisions below stay
        // defined.
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.orientation = orientation;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
        // Forgetting the last report makes the new listener receive the page count and current
        // page at once.
        pageCount = -1;
        currentPage = -1;
        if (getItemCount() > 0 && pageSize() > 0) {
            report();
        }
    }

    public void scrollToPage(int page) {
        if (pageSize() <= 0) {
            pendingPage = page;
            return;
        }
        offset = clamp(page * pageSize());
        requestLayout();
    }

    public void smoothScrollToPage(int page) {
        if (recyclerView == null || pageSize() <= 0) {
            scrollToPage(page);
            return;
        }
        // For example, page 2 with 1000 px pages at offset 600 gives 2000 - 600 = 1400;
        // RecyclerView then feeds this distance to scrollBy in steps.
        int delta = clamp(page * pageSize()) - offset;
        if (orientation == HORIZONTAL) {
            recyclerView.smoothScrollBy(delta, 0);
        } else {
            recyclerView.smoothScrollBy(0, delta);
        }
    }

    /** Pixels from the scroll position to the start of the nearest page (snap.PagerSnapHelper). */
    public int distanceToNearestPage() {
        int size = pageSize();
        // Rounds the offset to the nearest page start: with 1000 px pages, offset 1400 gives 1000
        // - 1400 = -400, and offset 1600 gives 2000 - 1600 = 400, clamped at the last page.
        return size <= 0 ? 0 : clamp((offset + size / 2) / size * size) - offset;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation != HORIZONTAL;
    }

    private int perPage() {
        return rows * columns;
    }

    private int pages() {
        // Ceiling division: 13 items in 2 x 4 pages give (13 + 7) / 8 = 2 pages.
        return (getItemCount() + perPage() - 1) / perPage();
    }

    private int pageSize() {
        return orientation == HORIZONTAL ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int clamp(int value) {
        // The largest offset is the start of the last page; it drops to 0 when there are no items.
        int max = Math.max(0, (pages() - 1) * pageSize());
        return Math.max(0, Math.min(value, max));
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0 || pageSize() <= 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (pendingPage >= 0) {
            offset = pendingPage * pageSize();
            pendingPage = -1;
        }
        offset = clamp(offset);
        fill(recycler);
        report();
    }

    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int cellW = width / columns;
        int cellH = height / rows;
        int size = pageSize();
        // Places only the pages before, at and after the page at the leading edge; offset 1400
        // with 1000 px pages and 8 items per page gives items 0 to 23.
        int first = Math.max(0, offset / size - 1) * perPage();
        int last = Math.min(getItemCount(), (offset / size + 2) * perPage());
        for (int i = first; i < last; i++) {
            int page = i / perPage();
            int inPage = i % perPage();
            int left = getPaddingLeft() + (inPage % columns) * cellW;
            int top = getPaddingTop() + (inPage / columns) * cellH;
            if (orientation == HORIZONTAL) {
                left += page * size - offset;
            } else {
                top += page * size - offset;
            }
            if (left + cellW <= 0 || left >= getWidth() || top + cellH <= 0 || top >= getHeight()) {
                continue;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            // Counting everything except one cell as already used limits the child to the size of
            // a cell.
            measureChildWithMargins(child, width - cellW, height - cellH);
            layoutDecorated(child, left, top, left + cellW, top + cellH);
        }
        // Views detached at the start and not placed again are recycled; the list is copied first
        // because recycling removes entries from it.
        for (RecyclerView.ViewHolder holder : new java.util.ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int target = clamp(offset + delta);
        // Returns the distance actually moved, so RecyclerView sees the edge when less than it
        // asked for is used.
        int moved = target - offset;
        offset = target;
        fill(recycler);
        report();
        return moved;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void scrollToPosition(int position) {
        scrollToPage(position / perPage());
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        smoothScrollToPage(position / perPage());
    }

    private void report() {
        if (pageListener == null || pageSize() <= 0) {
            return;
        }
        int count = pages();
        if (count != pageCount) {
            pageCount = count;
            pageListener.onPageScrolled(count);
        }
        // The selected page is the one nearest the offset: with 1000 px pages, 1400 rounds to page
        // 1 and 1600 to page 2.
        int page = (offset + pageSize() / 2) / pageSize();
        if (page != currentPage) {
            currentPage = page;
            pageListener.onPageSelected(page);
        }
    }
}

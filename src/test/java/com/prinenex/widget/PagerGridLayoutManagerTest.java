/*
 * Fills a RecyclerView with 24 items laid out by PagerGridLayoutManager, scrolls to page 2, and
 * checks the page listener's events and the children then on screen. No window hosts the view, so
 * layout is driven by hand through measure and layout. The listener records page counts and
 * selected pages as strings so their order can be compared in one assertion.
 */
package com.prinenex.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.widget.pagergrid.PagerGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PagerGridLayoutManagerTest {

    @Test
    public void pagesOfSixReportCountAndSelectedPage() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        // Pages hold six items, as the six children below show; 24 items make 24 / 6 = 4 pages.
        PagerGridLayoutManager manager = new PagerGridLayoutManager(1, 6, 1);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText(String.valueOf(position));
            }

            @Override
            public int getItemCount() {
                return 24;
            }
        });
        // Events are tagged "count" and "page" so the two callbacks can be told apart in one list.
        final List<String> events = new ArrayList<>();
        manager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSelected(int pageIndex) {
                events.add("page" + pageIndex);
            }

            @Override
            public void onPageScrolled(int pageCount) {
                events.add("count" + pageCount);
            }
        });
        layout(list);
        manager.scrollToPage(2);
        // A second layout pass follows the scroll, and the children are read only after it.
        layout(list);

        // count4 and page0 come before the scroll's page2, and no page1 is reported, so the move
        // goes straight to page 2.
        assertEquals("[count4, page0, page2]", events.toString());
        // Only the six items of the selected page are attached.
        assertEquals(6, list.getChildCount());
        View first = list.getChildAt(0);
        // Page 2 starts at item 2 × 6 = 12.
        assertEquals("12", ((TextView) first).getText().toString());
        assertEquals(0, first.getLeft());
        // A width of 600 split over six items gives 100 each, with the first item at the left
        // edge.
        assertEquals(100, first.getWidth());
    }

    private static void layout(RecyclerView list) {
        // EXACTLY specs fix the size at 600 by 80, which makes the item width predictable.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 80);
    }
}

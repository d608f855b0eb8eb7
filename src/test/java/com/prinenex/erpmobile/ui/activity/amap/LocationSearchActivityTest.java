/*
 * Types "lake" into the search screen, opened at 30.2, 120.1, clicks search and reads the adapter
 * of the result list. Row 0 must be the current position titled by str_current_position, and row 1
 * the one place found. Calling the adapter's click listener for row 1 must set RESULT_OK with that
 * place's name as address and its latitude.
 */
package com.prinenex.erpmobile.ui.activity.amap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.entity.LocationSearchBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Searching a place (the AMap stand-in's place file on a host): the current position heads the first page, then the places found; picking one returns its point and name. */
@RunWith(RobolectricTestRunner.class)
public class LocationSearchActivityTest {
    @Test
    public void searchListsThePlacesFoundAndReturnsThePickedOne() {
        LocationSearchActivity a = Robolectric.buildActivity(LocationSearchActivity.class,
                new Intent().putExtra("latitude", 30.2).putExtra("longitude", 120.1)).setup().get();

        ((EditText) a.findViewById(R.id.cetSearch)).setText("lake");
        a.findViewById(R.id.tvSearch).performClick();
        // The search reply is delivered on the main looper, so the looper is idled before the rows
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        @SuppressWarnings("unchecked")
        BaseQuickAdapter<LocationSearchBean, ?> rows =
                (BaseQuickAdapter<LocationSearchBean, ?>) ((RecyclerView) a.findViewById(R.id.rvLocationAddress)).getAdapter();
        assertEquals(2, rows.getData().size());
        assertEquals(a.getString(R.string.str_current_position), rows.getData().get(0).title);
        // The address the row shows joins the place's parts with no separators.
        assertEquals("ZhejiangHangzhouXihuBeishan Rd", rows.getData().get(1).address);

        // The listener is called directly at position 1, so the current-position row is skipped.
        rows.getOnItemClickListener().onItemClick(rows, a.findViewById(R.id.rvLocationAddress), 1);
        Intent picked = shadowOf(a).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("West Lake", picked.getStringExtra("address"));
        // The tolerance is 1e-9, so the latitude must come back unrounded.
        assertEquals(30.2460, picked.getDoubleExtra("latitude", 0), 1e-9);
    }
}

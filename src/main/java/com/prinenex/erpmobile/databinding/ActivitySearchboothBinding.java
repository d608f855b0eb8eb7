package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinenex.erpmobile.R;
import com.prinenex.widget.NavBarView;

import d.l0_2;
import d.n0_2;

import o4.c_2;
import o4.d_2;

/**
 * Views of R.layout.activity_searchbooth. All seven child views are required, and instances come
 * only from bind, with every field non-null.
 */
public final class ActivitySearchboothBinding implements c_2 {

    @l0_2
    private final ConstraintLayout rootView;

    @l0_2
    public final ImageView ivFreshList;

    @l0_2
    public final LinearLayout llBluetooth;

    @l0_2
    public final LinearLayout llBottom;

    @l0_2
    public final ListView lvSearchbtMatched;

    @l0_2
    public final ListView lvSearchbtUnmatched;

    @l0_2
    public final NavBarView nvBar;

    @l0_2
    public final TextView tvSearchState;

    private ActivitySearchboothBinding(@l0_2 ConstraintLayout rootView,
                                       @l0_2 ImageView ivFreshList,
                                       @l0_2 LinearLayout llBluetooth,
                                       @l0_2 LinearLayout llBottom,
                                       @l0_2 ListView lvSearchbtMatched,
                                       @l0_2 ListView lvSearchbtUnmatched,
                                       @l0_2 NavBarView nvBar,
                                       @l0_2 TextView tvSearchState) {
        this.rootView = rootView;
        this.ivFreshList = ivFreshList;
        this.llBluetooth = llBluetooth;
        this.llBottom = llBottom;
        this.lvSearchbtMatched = lvSearchbtMatched;
        this.lvSearchbtUnmatched = lvSearchbtUnmatched;
        this.nvBar = nvBar;
        this.tvSearchState = tvSearchState;
    }

    @Override
    @l0_2
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @l0_2
    public static ActivitySearchboothBinding inflate(@l0_2 LayoutInflater inflater) {
        // No parent is passed, so the root gets no parent layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @l0_2
    public static ActivitySearchboothBinding inflate(@l0_2 LayoutInflater inflater, @n0_2 ViewGroup parent,
                                                     boolean attachToParent) {
        // Passing parent with attach false gives the root layout params from parent without adding
        // it. The add happens below, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_searchbooth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @l0_2
    public static ActivitySearchboothBinding bind(@l0_2 View rootView) {
        // The ID being looked up is kept so a missing view can be reported by name.
        int id;
        // Checks run in field order and stop at the first null result. If several views are
        // absent, only the earliest is reported.
        missingId: {
            id = R.ViewIds.ivFreshList;
            ImageView ivFreshList = d_2.a(rootView, id);
            if (ivFreshList == null) {
                break missingId;
            }

            id = R.ViewIds.ll_bluetooth;
            LinearLayout llBluetooth = d_2.a(rootView, id);
            if (llBluetooth == null) {
                break missingId;
            }

            id = R.ViewIds.llBottom;
            LinearLayout llBottom = d_2.a(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.ViewIds.lv_searchbt_matched;
            ListView lvSearchbtMatched = d_2.a(rootView, id);
            if (lvSearchbtMatched == null) {
                break missingId;
            }

            id = R.ViewIds.lv_searchbt_unmatched;
            ListView lvSearchbtUnmatched = d_2.a(rootView, id);
            if (lvSearchbtUnmatched == null) {
                break missingId;
            }

            id = R.ViewIds.nv_Bar;
            NavBarView nvBar = d_2.a(rootView, id);
            if (nvBar == null) {
                break missingId;
            }

            id = R.ViewIds.tv_search_state;
            TextView tvSearchState = d_2.a(rootView, id);
            if (tvSearchState == null) {
                break missingId;
            }

            // Unchecked cast: a layout whose top view is not a ConstraintLayout fails here with
            // ClassCastException.
            return new ActivitySearchboothBinding((ConstraintLayout) rootView, ivFreshList,
                    llBluetooth, llBottom, lvSearchbtMatched, lvSearchbtUnmatched, nvBar,
                    tvSearchState);
        }
        // Reached only by a break. id is then the missing view's ID, named in full, such as
        // "package:id/tv_search_state".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

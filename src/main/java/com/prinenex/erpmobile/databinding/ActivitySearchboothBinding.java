/*
 * Maps the activity_searchbooth layout onto a ConstraintLayout root and seven required children:
 * two ListViews, two LinearLayouts, an ImageView, a TextView and a NavBarView. inflate builds the
 * view tree and passes the root to bind. bind looks each child up by ID and constructs the binding
 * only if all are present; otherwise it throws NullPointerException naming the first missing ID.
 */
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySearchboothBinding implements ViewBinding {

    /**
     * Exposed through getRoot with the narrower ConstraintLayout type, matching the cast in bind.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView ivFreshList;

    @NonNull
    public final LinearLayout llBluetooth;

    @NonNull
    public final LinearLayout llBottom;

    /**
     * Two separate ListView fields; both IDs must exist, and because they share a type the
     * constructor call in bind must keep lvSearchbtMatched before lvSearchbtUnmatched.
     */
    @NonNull
    public final ListView lvSearchbtMatched;

    @NonNull
    public final ListView lvSearchbtUnmatched;

    @NonNull
    public final NavBarView nvBar;

    @NonNull
    public final TextView tvSearchState;

    private ActivitySearchboothBinding(@NonNull ConstraintLayout rootView,
                                       @NonNull ImageView ivFreshList,
                                       @NonNull LinearLayout llBluetooth,
                                       @NonNull LinearLayout llBottom,
                                       @NonNull ListView lvSearchbtMatched,
                                       @NonNull ListView lvSearchbtUnmatched,
                                       @NonNull NavBarView nvBar,
                                       @NonNull TextView tvSearchState) {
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
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchboothBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is neither attached nor given layout parameters from
        // one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchboothBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // The inflater never attaches here; addView below does, and a null parent with
        // attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_searchbooth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchboothBinding bind(@NonNull View rootView) {
        // The ID being looked up is kept so a missing view can be reported by name.
        int id;
        // Lookups stop at the first null result; e.g. with both llBottom and tv_search_state
        // missing, llBottom is checked earlier and is the one reported.
        missingId: {
            id = R.id.ivFreshList;
            ImageView ivFreshList = ViewBindings.findChildViewById(rootView, id);
            if (ivFreshList == null) {
                break missingId;
            }

            // The ID is spelled ll_bluetooth while the field is llBluetooth; the lookup uses the
            // layout's own ID name, so the two need not match.
            id = R.id.ll_bluetooth;
            LinearLayout llBluetooth = ViewBindings.findChildViewById(rootView, id);
            if (llBluetooth == null) {
                break missingId;
            }

            id = R.id.llBottom;
            LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
            if (llBottom == null) {
                break missingId;
            }

            id = R.id.lv_searchbt_matched;
            // Each generic lookup result is cast to the declared type on assignment, so a view of
            // another class under this ID throws ClassCastException.
            ListView lvSearchbtMatched = ViewBindings.findChildViewById(rootView, id);
            if (lvSearchbtMatched == null) {
                break missingId;
            }

            id = R.id.lv_searchbt_unmatched;
            ListView lvSearchbtUnmatched = ViewBindings.findChildViewById(rootView, id);
            if (lvSearchbtUnmatched == null) {
                break missingId;
            }

            id = R.id.nv_Bar;
            NavBarView nvBar = ViewBindings.findChildViewById(rootView, id);
            if (nvBar == null) {
                break missingId;
            }

            id = R.id.tv_search_state;
            TextView tvSearchState = ViewBindings.findChildViewById(rootView, id);
            if (tvSearchState == null) {
                break missingId;
            }

            // Argument order must follow the constructor; llBluetooth and llBottom, and the two
            // ListViews, share types, so a swap would compile and bind the wrong view. The root
            // cast throws ClassCastException if the root is not a ConstraintLayout.
            return new ActivitySearchboothBinding((ConstraintLayout) rootView, ivFreshList,
                    llBluetooth, llBottom, lvSearchbtMatched, lvSearchbtUnmatched, nvBar,
                    tvSearchState);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

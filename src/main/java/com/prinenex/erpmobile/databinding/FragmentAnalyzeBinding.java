/*
 * Wraps the inflated fragment_analyze layout so callers get typed references to its six required
 * child views and its LinearLayout root. Both inflate overloads end in bind. bind looks up each id
 * under the root and either builds the binding through the private constructor or throws, so no
 * instance exists with a missing view.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinenex.erpmobile.R;
import com.prinenex.widget.NavBarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAnalyzeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SmartRefreshLayout analyzeSmart;

    @NonNull
    public final FrameLayout flHead;

    @NonNull
    public final NavBarView navAnalyze;

    @NonNull
    public final RecyclerView rvAnalyzeList;

    @NonNull
    public final View viewBlueLine;

    @NonNull
    public final View viewEmptyLine;

    private FragmentAnalyzeBinding(@NonNull LinearLayout rootView,
                                   @NonNull SmartRefreshLayout analyzeSmart, @NonNull FrameLayout flHead,
                                   @NonNull NavBarView navAnalyze,
                                   @NonNull RecyclerView rvAnalyzeList, @NonNull View viewBlueLine,
                                   @NonNull View viewEmptyLine) {
        this.rootView = rootView;
        this.analyzeSmart = analyzeSmart;
        this.flHead = flHead;
        this.navAnalyze = navAnalyze;
        this.rvAnalyzeList = rvAnalyzeList;
        this.viewBlueLine = viewBlueLine;
        this.viewEmptyLine = viewEmptyLine;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the tree is returned detached, so the caller must add getRoot() to a
     * hierarchy itself.
     */
    @NonNull
    public static FragmentAnalyzeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAnalyzeBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when a parent is given, so the parent only supplies layout
        // parameters and inflate returns the layout root, which bind needs; attaching happens
        // explicitly below.
        View root = inflater.inflate(R.layout.fragment_analyze, parent, false);
        if (attachToParent) {
            // Needs a non-null parent here, or addView throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAnalyzeBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view and reports its id below.
        int id;
        missingId: {
            // Lookups run in this fixed order, so when several views are absent only the first one
            // is reported.
            id = R.id.analyzeSmart;
            SmartRefreshLayout analyzeSmart = ViewBindings.findChildViewById(rootView, id);
            if (analyzeSmart == null) {
                break missingId;
            }

            id = R.id.flHead;
            FrameLayout flHead = ViewBindings.findChildViewById(rootView, id);
            if (flHead == null) {
                break missingId;
            }

            id = R.id.navAnalyze;
            NavBarView navAnalyze = ViewBindings.findChildViewById(rootView, id);
            if (navAnalyze == null) {
                break missingId;
            }

            id = R.id.rvAnalyzeList;
            RecyclerView rvAnalyzeList = ViewBindings.findChildViewById(rootView, id);
            if (rvAnalyzeList == null) {
                break missingId;
            }

            id = R.id.viewBlueLine;
            View viewBlueLine = ViewBindings.findChildViewById(rootView, id);
            if (viewBlueLine == null) {
                break missingId;
            }

            id = R.id.viewEmptyLine;
            View viewEmptyLine = ViewBindings.findChildViewById(rootView, id);
            if (viewEmptyLine == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type fails here
            // with ClassCastException.
            return new FragmentAnalyzeBinding((LinearLayout) rootView, analyzeSmart, flHead,
                    navAnalyze, rvAnalyzeList, viewBlueLine, viewEmptyLine);
        }
        // id still holds the value assigned before the failing break; if flHead were missing, id
        // is R.id.flHead and getResourceName yields a string ending in id/flHead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

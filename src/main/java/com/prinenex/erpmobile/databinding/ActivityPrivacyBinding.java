package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.erpmobile.R;

import d.l0_2;
import d.n0_2;

import o4.c_2;
import o4.d_2;

/**
 * Views of R.layout.activity_privacy. rvPrivacy is its only required child and is never null in a
 * built instance.
 */
public final class ActivityPrivacyBinding implements c_2 {

    @l0_2
    private final LinearLayout rootView;

    @l0_2
    public final RecyclerView rvPrivacy;

    private ActivityPrivacyBinding(@l0_2 LinearLayout rootView,
                                   @l0_2 RecyclerView rvPrivacy) {
        this.rootView = rootView;
        this.rvPrivacy = rvPrivacy;
    }

    @Override
    @l0_2
    public LinearLayout getRoot() {
        return rootView;
    }

    @l0_2
    public static ActivityPrivacyBinding inflate(@l0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @l0_2
    public static ActivityPrivacyBinding inflate(@l0_2 LayoutInflater inflater, @n0_2 ViewGroup parent,
                                                 boolean attachToParent) {
        // Parent supplies layout params only; the view is attached below, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_privacy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @l0_2
    public static ActivityPrivacyBinding bind(@l0_2 View rootView) {
        // id is kept so a missing rvPrivacy can be reported by resource name after the break.
        int id;
        missingId: {
            id = R.ViewIds.rvPrivacy;
            RecyclerView rvPrivacy = d_2.a(rootView, id);
            if (rvPrivacy == null) {
                break missingId;
            }

            return new ActivityPrivacyBinding((LinearLayout) rootView, rvPrivacy);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

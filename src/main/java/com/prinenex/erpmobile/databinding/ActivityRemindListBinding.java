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
 * Views of R.layout.activity_remind_list. rvRemindList is the only required child and is non-null
 * in every instance.
 */
public final class ActivityRemindListBinding implements c_2 {
    @l0_2
    private final LinearLayout rootView;

    @l0_2
    public final RecyclerView rvRemindList;

    private ActivityRemindListBinding(@l0_2 LinearLayout rootView, @l0_2 RecyclerView rvRemindList) {
        this.rootView = rootView;
        this.rvRemindList = rvRemindList;
    }

    @Override
    @l0_2
    public LinearLayout getRoot() {
        return rootView;
    }

    @l0_2
    public static ActivityRemindListBinding inflate(@l0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @l0_2
    public static ActivityRemindListBinding inflate(@l0_2 LayoutInflater inflater, @n0_2 ViewGroup parent,
                                                    boolean attachToParent) {
        // Parent supplies layout params only; the view is attached below, so parent must be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_remind_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @l0_2
    public static ActivityRemindListBinding bind(@l0_2 View rootView) {
        // id is kept past the block so the missing view can be named in the exception.
        int id;
        missingId: {
            id = R.ViewIds.rvRemindList;
            RecyclerView rvRemindList = d_2.a(rootView, id);
            if (rvRemindList == null) {
                break missingId;
            }

            return new ActivityRemindListBinding((LinearLayout) rootView, rvRemindList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

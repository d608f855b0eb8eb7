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
 * Views of R.layout.activity_remind_setting. rvRemindWorkSetting is the only required child and is
 * non-null in every instance.
 */
public final class ActivityRemindSettingBinding implements c_2 {
    @l0_2
    private final LinearLayout rootView;

    @l0_2
    public final RecyclerView rvRemindWorkSetting;

    private ActivityRemindSettingBinding(@l0_2 LinearLayout rootView,
                                         @l0_2 RecyclerView rvRemindWorkSetting) {
        this.rootView = rootView;
        this.rvRemindWorkSetting = rvRemindWorkSetting;
    }

    @Override
    @l0_2
    public LinearLayout getRoot() {
        return rootView;
    }

    @l0_2
    public static ActivityRemindSettingBinding inflate(@l0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @l0_2
    public static ActivityRemindSettingBinding inflate(@l0_2 LayoutInflater inflater, @n0_2 ViewGroup parent,
                                                       boolean attachToParent) {
        // Parent supplies layout params only; attachment happens below, so parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_remind_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @l0_2
    public static ActivityRemindSettingBinding bind(@l0_2 View rootView) {
        int id;
        missingId: {
            id = R.ViewIds.rvRemindWorkSetting;
            RecyclerView rvRemindWorkSetting = d_2.a(rootView, id);
            if (rvRemindWorkSetting == null) {
                break missingId;
            }

            // Unchecked cast: a root that is not a LinearLayout fails here with
            // ClassCastException. Success returns here, so the code after the block runs only
            // after the break.
            return new ActivityRemindSettingBinding((LinearLayout) rootView, rvRemindWorkSetting);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

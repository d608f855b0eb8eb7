/*
 * Binds the activity_remind_setting layout to its LinearLayout root and one required RecyclerView,
 * rvRemindWorkSetting, which callers reach through the public field after inflate or bind. It is
 * built like the other single-list bindings here, differing only in layout and ID.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityRemindSettingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvRemindWorkSetting;

    private ActivityRemindSettingBinding(@NonNull LinearLayout rootView,
                                         @NonNull RecyclerView rvRemindWorkSetting) {
        this.rootView = rootView;
        this.rvRemindWorkSetting = rvRemindWorkSetting;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRemindSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces an unattached root with no parent layout parameters; the caller adds getRoot()
        // to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRemindSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // parent only supplies layout parameters; addView below attaches, and a null parent with
        // attachToParent true throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_remind_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRemindSettingBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break means rvRemindWorkSetting was absent; id still holds its
        // value, and getResourceName below converts it to a readable name.
        missingId: {
            id = R.id.rvRemindWorkSetting;
            RecyclerView rvRemindWorkSetting = ViewBindings.findChildViewById(rootView, id);
            if (rvRemindWorkSetting == null) {
                break missingId;
            }

            // ClassCastException results if the root is not a LinearLayout.
            return new ActivityRemindSettingBinding((LinearLayout) rootView, rvRemindWorkSetting);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

/*
 * Binds the activity_remind_list layout to its LinearLayout root and the single required
 * RecyclerView rvRemindList; inflate creates the views and delegates to bind, which fails with
 * NullPointerException if that list is absent.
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

public final class ActivityRemindListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvRemindList;

    private ActivityRemindListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvRemindList) {
        this.rootView = rootView;
        this.rvRemindList = rvRemindList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRemindListBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached and without parent layout parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRemindListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Attaching is done by addView below, never by the inflater, so attachToParent true needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_remind_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRemindListBinding bind(@NonNull View rootView) {
        int id;
        // Only a missing rvRemindList can leave this block by break, so the message below always
        // names that ID.
        missingId: {
            id = R.id.rvRemindList;
            RecyclerView rvRemindList = ViewBindings.findChildViewById(rootView, id);
            if (rvRemindList == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the root is a LinearLayout.
            return new ActivityRemindListBinding((LinearLayout) rootView, rvRemindList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

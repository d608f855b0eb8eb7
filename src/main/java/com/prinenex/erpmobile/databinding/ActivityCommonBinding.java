/*
 * Binds a layout with a LinearLayout root and two RecyclerViews, rvtop and rvzone, exposing them
 * as public final fields once bind has found both. Both inflate overloads route through bind. bind
 * stops at the first missing ID with a NullPointerException that names it, and only then casts the
 * root.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.erpmobile.R;

public final class ActivityCommonBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvtop;

    @NonNull
    public final RecyclerView rvzone;

    /**
     * rvtop and rvzone share a type, so swapping them here or in the call from bind compiles and
     * silently crosses the two lists.
     */
    private ActivityCommonBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvtop,
            @NonNull RecyclerView rvzone) {
        this.rootView = rootView;
        this.rvtop = rvtop;
        this.rvzone = rvzone;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommonBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached with the parent used only for layout params; attachToParent true with
        // a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommonBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception below.
        int id;
        missingId: {
            // Order decides the message: a layout missing both RecyclerViews reports only rvtop.
            id = R.id.rvtop;
            RecyclerView rvtop = ViewBindings.findChildViewById(rootView, id);
            if (rvtop == null) {
                break missingId;
            }

            id = R.id.rvzone;
            RecyclerView rvzone = ViewBindings.findChildViewById(rootView, id);
            if (rvzone == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after both
            // children were found.
            return new ActivityCommonBinding((LinearLayout) rootView, rvtop, rvzone);
        }
        // id is whichever lookup broke out, so a missing rvzone yields a message ending in
        // id/rvzone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

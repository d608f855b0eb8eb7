/*
 * Wraps the activity_push_blank layout, which exposes no child views: inflate builds it, and bind
 * only checks and casts the ConstraintLayout root.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;

public final class ActivityPushBlankBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityPushBlankBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPushBlankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPushBlankBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // parent supplies layout parameters only; attaching is left to addView, which throws on a
        // null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_push_blank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPushBlankBinding bind(@NonNull View rootView) {
        // With no child lookups there is no ID to report, so a null root is rejected here by name
        // instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when rootView is some other layout class.
        return new ActivityPushBlankBinding((ConstraintLayout) rootView);
    }

}

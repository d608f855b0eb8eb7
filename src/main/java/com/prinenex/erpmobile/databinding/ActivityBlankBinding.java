/*
 * Binds a layout whose root is a FrameLayout and exposes that same root a second time as
 * blankLayout. getRoot and blankLayout therefore return one object. No child lookup happens: bind
 * checks for null, casts and builds the instance.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinenex.erpmobile.R;

public final class ActivityBlankBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout blankLayout;

    private ActivityBlankBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout blankLayout) {
        this.rootView = rootView;
        this.blankLayout = blankLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBlankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBlankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_blank, parent, false);
        // When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBlankBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // blankLayout is the root itself, not a child found by ID. Its ID is never checked, so any
        // FrameLayout root is accepted.
        FrameLayout blankLayout = (FrameLayout) rootView;

        return new ActivityBlankBinding((FrameLayout) rootView, blankLayout);
    }
}

package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinenex.erpmobile.R;

import d.l0_2;
import d.n0_2;

import o4.c_2;

/**
 * Binds only the root of R.layout.activity_push_blank; no child views are required.
 */
public final class ActivityPushBlankBinding implements c_2 {
    @l0_2
    private final ConstraintLayout rootView;

    private ActivityPushBlankBinding(@l0_2 ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @l0_2
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @l0_2
    public static ActivityPushBlankBinding inflate(@l0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @l0_2
    public static ActivityPushBlankBinding inflate(@l0_2 LayoutInflater inflater, @n0_2 ViewGroup parent,
                                                   boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_push_blank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @l0_2
    public static ActivityPushBlankBinding bind(@l0_2 View rootView) {
        // With no child lookups, nothing else would reject a null root, so it is checked
        // explicitly here.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Unchecked cast: a root that is not a ConstraintLayout throws ClassCastException.
        return new ActivityPushBlankBinding((ConstraintLayout) rootView);
    }

}

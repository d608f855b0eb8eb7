/*
 * Wraps a layout whose root is a LinearLayout and exposes no child views. bind only checks the
 * root and casts it, and callers reach the layout through getRoot. Both inflate overloads go
 * through bind.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinenex.erpmobile.R;

public final class ActivityBaiduMapBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private ActivityBaiduMapBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBaiduMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaiduMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching waits for addView below, so during inflation the parent only provides layout
        // params.
        View root = inflater.inflate(R.layout.activity_baidu_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBaiduMapBinding bind(@NonNull View rootView) {
        // @NonNull is not enforced at run time, so a null view is rejected here with a
        // NullPointerException that names the parameter, before the cast can fail.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new ActivityBaiduMapBinding((LinearLayout) rootView);
    }
}

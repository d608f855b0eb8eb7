package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.scan.widget.MyRayView;

import d.l0_2;
import d.n0_2;

import o4.c_2;
import o4.d_2;

/**
 * Views of R.layout.activity_pre_common. Instances come only from bind, so every field is set once
 * and is never null.
 */
public final class ActivityPreCommonBinding implements c_2 {

    @l0_2
    private final FrameLayout rootView;

    @l0_2
    public final LinearLayout navTop;

    @l0_2
    public final MyRayView ray;

    @l0_2
    public final FrameLayout rim;

    @l0_2
    public final SurfaceView surfaceView;

    private ActivityPreCommonBinding(@l0_2 FrameLayout rootView,
                                     @l0_2 LinearLayout navTop,
                                     @l0_2 MyRayView ray,
                                     @l0_2 FrameLayout rim,
                                     @l0_2 SurfaceView surfaceView) {
        this.rootView = rootView;
        this.navTop = navTop;
        this.ray = ray;
        this.rim = rim;
        this.surfaceView = surfaceView;
    }

    @Override
    @l0_2
    public FrameLayout getRoot() {
        return rootView;
    }

    @l0_2
    public static ActivityPreCommonBinding inflate(@l0_2 LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @l0_2
    public static ActivityPreCommonBinding inflate(@l0_2 LayoutInflater inflater, @n0_2 ViewGroup parent,
                                                   boolean attachToParent) {
        // Passing parent with attach false gives the root layout params from parent without adding
        // it. The add happens below, so parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_pre_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @l0_2
    public static ActivityPreCommonBinding bind(@l0_2 View rootView) {
        // The ID being looked up is kept so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.ViewIds.navTop;
            LinearLayout navTop = d_2.a(rootView, id);
            if (navTop == null) {
                break missingId;
            }

            id = R.ViewIds.ray;
            MyRayView ray = d_2.a(rootView, id);
            if (ray == null) {
                break missingId;
            }

            id = R.ViewIds.rim;
            FrameLayout rim = d_2.a(rootView, id);
            if (rim == null) {
                break missingId;
            }

            id = R.ViewIds.surfaceView;
            SurfaceView surfaceView = d_2.a(rootView, id);
            if (surfaceView == null) {
                break missingId;
            }

            // Unchecked cast: a layout whose top view is not a FrameLayout fails here with
            // ClassCastException.
            return new ActivityPreCommonBinding(
                    (FrameLayout) rootView,
                    navTop,
                    ray,
                    rim,
                    surfaceView);
        }
        // Reached only through a break, so id is the first ID in check order with a null result.
        // getResourceName gives its full name, such as "package:id/ray".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

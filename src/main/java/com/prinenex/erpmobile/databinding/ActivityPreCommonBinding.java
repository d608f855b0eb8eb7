/*
 * Connects the activity_pre_common layout to typed fields: inflate builds the view tree from the
 * layout resource, bind finds the four required children by ID, and the private constructor stores
 * them with the FrameLayout root. Every instance is built through bind, so each public field
 * refers to a view that was found. A missing view ends in NullPointerException instead of a
 * binding.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.scan.widget.MyRayView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPreCommonBinding implements ViewBinding {

    /**
     * Returned by getRoot; declared as FrameLayout because bind casts whatever root it receives to
     * that class.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout navTop;

    @NonNull
    public final MyRayView ray;

    @NonNull
    public final FrameLayout rim;

    @NonNull
    public final SurfaceView surfaceView;

    private ActivityPreCommonBinding(@NonNull FrameLayout rootView,
                                     @NonNull LinearLayout navTop,
                                     @NonNull MyRayView ray,
                                     @NonNull FrameLayout rim,
                                     @NonNull SurfaceView surfaceView) {
        this.rootView = rootView;
        this.navTop = navTop;
        this.ray = ray;
        this.rim = rim;
        this.surfaceView = surfaceView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPreCommonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPreCommonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // Attaching is never left to the inflater: parent only supplies layout parameters for the
        // root, and the addView call below attaches it, which throws NullPointerException if
        // attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.activity_pre_common, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPreCommonBinding bind(@NonNull View rootView) {
        // The ID being looked up is kept so a missing view can be reported by name.
        int id;
        // A null lookup breaks out of this labeled block with id still holding that view's ID;
        // e.g. if rim and surfaceView are both absent, rim is reported because it is checked
        // first.
        missingId: {
            id = R.id.navTop;
            LinearLayout navTop = ViewBindings.findChildViewById(rootView, id);
            if (navTop == null) {
                break missingId;
            }

            id = R.id.ray;
            MyRayView ray = ViewBindings.findChildViewById(rootView, id);
            if (ray == null) {
                break missingId;
            }

            id = R.id.rim;
            FrameLayout rim = ViewBindings.findChildViewById(rootView, id);
            if (rim == null) {
                break missingId;
            }

            id = R.id.surfaceView;
            SurfaceView surfaceView = ViewBindings.findChildViewById(rootView, id);
            if (surfaceView == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is not a FrameLayout.
            return new ActivityPreCommonBinding(
                    (FrameLayout) rootView,
                    navTop,
                    ray,
                    rim,
                    surfaceView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}

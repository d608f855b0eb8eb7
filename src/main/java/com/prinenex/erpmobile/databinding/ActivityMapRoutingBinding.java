/*
 * Binds the activity_map_routing layout: an AMap MapView, a WebView, a NavBarView and two
 * TextViews, under a ConstraintLayout root. The inflate overloads inflate the layout and pass it
 * to bind, and bind can also be called directly on an already inflated view. bind looks up five
 * ids in order and stops at the first missing one, throwing a NullPointerException with that id's
 * resource name, so every field of a returned binding is non-null.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.prinenex.erpmobile.R;
import com.prinenex.widget.NavBarView;

/**
 * Root view binding for Activity activity_map_routing.xml.
 */
public final class ActivityMapRoutingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MapView amapView;

    @NonNull
    public final WebView mUrlView;

    @NonNull
    public final NavBarView navTrack;

    @NonNull
    public final TextView tvRound;

    @NonNull
    public final TextView tvRouting;

    /**
     * Private; bind is the only caller, and it passes only views it has already found.
     */
    private ActivityMapRoutingBinding(@NonNull ConstraintLayout rootView, @NonNull MapView amapView,
            @NonNull WebView mUrlView, @NonNull NavBarView navTrack, @NonNull TextView tvRound,
            @NonNull TextView tvRouting) {
        this.rootView = rootView;
        this.amapView = amapView;
        this.mUrlView = mUrlView;
        this.navTrack = navTrack;
        this.tvRound = tvRound;
        this.tvRouting = tvRouting;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMapRoutingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMapRoutingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching still gives root layout params suited to
        // parent. When attachToParent is true, parent must not be null.
        View root = inflater.inflate(R.layout.activity_map_routing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMapRoutingBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found.
        int id;
        // Every break out of this block ends in the throw below, with id set to the view that was
        // not found.
        missingId: {
            // The MapView is checked first, so if it and tvRouting were both missing, the message
            // would name only amapView.
            id = R.id.amapView;
            MapView amapView = ViewBindings.findChildViewById(rootView, id);
            if (amapView == null) {
                break missingId;
            }

            id = R.id.mUrlView;
            WebView mUrlView = ViewBindings.findChildViewById(rootView, id);
            if (mUrlView == null) {
                break missingId;
            }

            id = R.id.navTrack;
            NavBarView navTrack = ViewBindings.findChildViewById(rootView, id);
            if (navTrack == null) {
                break missingId;
            }

            id = R.id.tvRound;
            TextView tvRound = ViewBindings.findChildViewById(rootView, id);
            if (tvRound == null) {
                break missingId;
            }

            id = R.id.tvRouting;
            TextView tvRouting = ViewBindings.findChildViewById(rootView, id);
            if (tvRouting == null) {
                break missingId;
            }

            // Throws ClassCastException unless the layout's root element is a ConstraintLayout.
            return new ActivityMapRoutingBinding((ConstraintLayout) rootView, amapView, mUrlView,
                    navTrack, tvRound, tvRouting);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

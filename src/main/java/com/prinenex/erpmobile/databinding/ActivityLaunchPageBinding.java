/*
 * Holds typed references to the three child views of the activity_launch_page layout, an ImageView
 * and two TextViews under a ConstraintLayout root. The inflate methods inflate the layout and pass
 * its root to bind. bind looks the views up by id and throws if any is absent, so every field of a
 * built instance is non-null.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.erpmobile.R;

public final class ActivityLaunchPageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView imgWelcome;

    @NonNull
    public final TextView tvLaunchWords;

    @NonNull
    public final TextView tvTimeCount;

    /**
     * Private; only bind creates instances, after all three lookups succeed.
     */
    private ActivityLaunchPageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imgWelcome,
            @NonNull TextView tvLaunchWords, @NonNull TextView tvTimeCount) {
        this.rootView = rootView;
        this.imgWelcome = imgWelcome;
        this.tvLaunchWords = tvLaunchWords;
        this.tvTimeCount = tvTimeCount;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLaunchPageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, or parent.addView throws NullPointerException.
     */
    @NonNull
    public static ActivityLaunchPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done separately below.
        View root = inflater.inflate(R.layout.activity_launch_page, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLaunchPageBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; the id last looked up names it in the error.
        int id;
        // If tvLaunchWords is absent, imgWelcome is found, id is left at R.id.tvLaunchWords, and
        // that id's resource name ends the error message.
        missingId: {
            id = R.id.imgWelcome;
            ImageView imgWelcome = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgWelcome == null) {
                break missingId;
            }
            id = R.id.tvLaunchWords;
            TextView tvLaunchWords = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvLaunchWords == null) {
                break missingId;
            }
            id = R.id.tvTimeCount;
            TextView tvTimeCount = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTimeCount == null) {
                break missingId;
            }
            // The root is cast to ConstraintLayout only after the lookups, so a root of another
            // type throws ClassCastException rather than the missing-view error.
            return new ActivityLaunchPageBinding((ConstraintLayout) rootView, imgWelcome, tvLaunchWords, tvTimeCount
                   );
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

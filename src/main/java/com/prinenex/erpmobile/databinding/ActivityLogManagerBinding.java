/*
 * Wraps the activity_log_manager layout so callers get its RecyclerView and SwitchCompat as typed
 * fields instead of looking them up by id. Both inflate overloads end in bind, and bind can also
 * take a view that is already inflated. bind checks every required child and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.erpmobile.R;

/**
 * Root view binding for Activity activity_log_manager.xml.
 */
public final class ActivityLogManagerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvLogTxt;

    @NonNull
    public final SwitchCompat switchBox;

    /**
     * Private, so every instance comes from bind, which has already rejected null views.
     */
    private ActivityLogManagerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvLogTxt,
            @NonNull SwitchCompat switchBox) {
        this.rootView = rootView;
        this.rvLogTxt = rvLogTxt;
        this.switchBox = switchBox;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLogManagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLogManagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while attaching later lets the inflater build layout params for root from
        // parent, while bind still receives root itself. attachToParent true with a null parent
        // makes addView throw.
        View root = inflater.inflate(R.layout.activity_log_manager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLogManagerBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found.
        int id;
        // A break from this labelled block skips the return and reaches the throw, with id still
        // naming the failed lookup.
        missingId: {
            id = R.id.rvLogTxt;
            RecyclerView rvLogTxt = ViewBindings.findChildViewById(rootView, id);
            if (rvLogTxt == null) {
                break missingId;
            }

            id = R.id.switch_box;
            SwitchCompat switchBox = ViewBindings.findChildViewById(rootView, id);
            if (switchBox == null) {
                break missingId;
            }

            // The layout's root element must be a LinearLayout, or this cast throws
            // ClassCastException.
            return new ActivityLogManagerBinding((LinearLayout) rootView, rvLogTxt, switchBox);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

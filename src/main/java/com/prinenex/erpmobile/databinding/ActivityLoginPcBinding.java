/*
 * Gives typed access to the activity_login_pc layout: a DefaultButton, three images, a
 * LinearLayout, two NavBarView instances and two texts. Callers inflate through the overloads,
 * which inflate activity_login_pc and pass the result to bind, or call bind on a view inflated
 * elsewhere. bind looks up nine required ids in order and throws a NullPointerException naming the
 * first absent one, so a returned binding never holds a null field.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.erpmobile.R;
import com.prinenex.widget.DefaultButton;
import com.prinenex.widget.NavBarView;

/**
 * Root view binding for Activity activity_login_pc.xml.
 */
public final class ActivityLoginPcBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final DefaultButton btconfirm;

    @NonNull
    public final ImageView ivbarcodestatus;

    @NonNull
    public final ImageView ivlogin;

    @NonNull
    public final ImageView ivloginsuccess;

    @NonNull
    public final LinearLayout llview;

    @NonNull
    public final NavBarView nvbar;

    @NonNull
    public final NavBarView nvleft;

    @NonNull
    public final TextView tvcancel;

    @NonNull
    public final TextView tvmessage;

    /**
     * Private so that only bind, after its null checks, can create an instance.
     */
    private ActivityLoginPcBinding(@NonNull RelativeLayout rootView, @NonNull DefaultButton btconfirm,
            @NonNull ImageView ivbarcodestatus, @NonNull ImageView ivlogin,
            @NonNull ImageView ivloginsuccess, @NonNull LinearLayout llview, @NonNull NavBarView nvbar,
            @NonNull NavBarView nvleft, @NonNull TextView tvcancel, @NonNull TextView tvmessage) {
        this.rootView = rootView;
        this.btconfirm = btconfirm;
        this.ivbarcodestatus = ivbarcodestatus;
        this.ivlogin = ivlogin;
        this.ivloginsuccess = ivloginsuccess;
        this.llview = llview;
        this.nvbar = nvbar;
        this.nvleft = nvleft;
        this.tvcancel = tvcancel;
        this.tvmessage = tvmessage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginPcBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, leaving the caller to add getRoot() to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginPcBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. Attaching happens below only on request, so parent
        // must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_login_pc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginPcBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found.
        int id;
        // Leaving this block by break is the sole route to the throw. id then holds the lookup
        // that came back null.
        missingId: {
            id = R.id.btconfirm;
            DefaultButton btconfirm = ViewBindings.findChildViewById(rootView, id);
            if (btconfirm == null) {
                break missingId;
            }

            id = R.id.ivbarcodestatus;
            ImageView ivbarcodestatus = ViewBindings.findChildViewById(rootView, id);
            if (ivbarcodestatus == null) {
                break missingId;
            }

            id = R.id.ivlogin;
            ImageView ivlogin = ViewBindings.findChildViewById(rootView, id);
            if (ivlogin == null) {
                break missingId;
            }

            id = R.id.ivloginsuccess;
            ImageView ivloginsuccess = ViewBindings.findChildViewById(rootView, id);
            if (ivloginsuccess == null) {
                break missingId;
            }

            id = R.id.llview;
            LinearLayout llview = ViewBindings.findChildViewById(rootView, id);
            if (llview == null) {
                break missingId;
            }

            // nvbar and nvleft share a type but have separate ids, and the layout must contain
            // both.
            id = R.id.nvbar;
            NavBarView nvbar = ViewBindings.findChildViewById(rootView, id);
            if (nvbar == null) {
                break missingId;
            }

            id = R.id.nvleft;
            NavBarView nvleft = ViewBindings.findChildViewById(rootView, id);
            if (nvleft == null) {
                break missingId;
            }

            id = R.id.tvcancel;
            TextView tvcancel = ViewBindings.findChildViewById(rootView, id);
            if (tvcancel == null) {
                break missingId;
            }

            id = R.id.tvmessage;
            TextView tvmessage = ViewBindings.findChildViewById(rootView, id);
            if (tvmessage == null) {
                break missingId;
            }

            // The cast requires the layout root to be a RelativeLayout, otherwise a
            // ClassCastException is thrown.
            return new ActivityLoginPcBinding((RelativeLayout) rootView, btconfirm,
                    ivbarcodestatus, ivlogin, ivloginsuccess, llview, nvbar, nvleft, tvcancel,
                    tvmessage);
        }
        // Converts the failing numeric id to its resource name so the exception message identifies
        // the missing view by name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

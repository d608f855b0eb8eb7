/*
 * Holds typed references to nine child views of the activity_local_address layout under a
 * RelativeLayout root: a DefaultButton, a ClearEditText2 input, three ImageViews and four
 * TextViews. Callers get it through inflate, which inflates the layout and hands the root to bind,
 * or through bind on an existing root. bind resolves each view by id in field order and throws on
 * the first one missing, so every field of a built binding is non-null.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.erpmobile.R;
import com.prinenex.widget.ClearEditText2;
import com.prinenex.widget.DefaultButton;

public final class ActivityLocalAddressBinding implements ViewBinding {
    /**
     * A RelativeLayout, unlike the ConstraintLayout roots of the other bindings here; bind casts
     * the root to this type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final DefaultButton btnconfirm;

    @NonNull
    public final TextView contactetInfo;

    @NonNull
    public final ClearEditText2 etInfo;

    @NonNull
    public final ImageView ivLeft;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final ImageView scancode;

    @NonNull
    public final TextView serial;

    /**
     * Its layout id is tv_title; the field name drops the underscore and capitalizes the next
     * letter.
     */
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final TextView version;

    /**
     * Private so that only bind constructs it, once every lookup has returned a view.
     */
    private ActivityLocalAddressBinding(@NonNull RelativeLayout rootView, @NonNull DefaultButton btnconfirm,
            @NonNull TextView contactetInfo, @NonNull ClearEditText2 etInfo, @NonNull ImageView ivLeft,
            @NonNull ImageView ivRight, @NonNull ImageView scancode, @NonNull TextView serial,
            @NonNull TextView tvTitle, @NonNull TextView version) {
        this.rootView = rootView;
        this.btnconfirm = btnconfirm;
        this.contactetInfo = contactetInfo;
        this.etInfo = etInfo;
        this.ivLeft = ivLeft;
        this.ivRight = ivRight;
        this.scancode = scancode;
        this.serial = serial;
        this.tvTitle = tvTitle;
        this.version = version;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLocalAddressBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no layout params from a parent and stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLocalAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false stops LayoutInflater from attaching the view; with attachToParent true the root is
        // added below, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_local_address, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLocalAddressBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; the id last looked up names it in the error.
        int id;
        // If scancode is missing, the first five lookups succeed, id stays R.id.scancode, and the
        // exception names that id.
        missingId: {
            id = R.id.btnconfirm;
            // The view under this id must be a DefaultButton; a view of another class fails the
            // cast with ClassCastException.
            DefaultButton btnconfirm = (DefaultButton) ViewBindings.findChildViewById(rootView, id);
            if (btnconfirm == null) {
                break missingId;
            }
            id = R.id.contactetInfo;
            TextView contactetInfo = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (contactetInfo == null) {
                break missingId;
            }
            id = R.id.etInfo;
            // The view with this id must be a ClearEditText2, not just any EditText, or the cast
            // throws ClassCastException.
            ClearEditText2 etInfo = (ClearEditText2) ViewBindings.findChildViewById(rootView, id);
            if (etInfo == null) {
                break missingId;
            }
            id = R.id.ivLeft;
            ImageView ivLeft = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivLeft == null) {
                break missingId;
            }
            id = R.id.ivRight;
            ImageView ivRight = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }
            id = R.id.scancode;
            ImageView scancode = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (scancode == null) {
                break missingId;
            }
            id = R.id.serial;
            TextView serial = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (serial == null) {
                break missingId;
            }
            // The only lookup here whose id, tv_title, is spelled differently from its field name.
            id = R.id.tv_title;
            TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }
            id = R.id.version;
            TextView version = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (version == null) {
                break missingId;
            }
            // The root cast runs last, after all nine views were found; a root that is not a
            // RelativeLayout throws ClassCastException.
            return new ActivityLocalAddressBinding((RelativeLayout) rootView, btnconfirm, contactetInfo, etInfo,
                    ivLeft, ivRight, scancode, serial, tvTitle, version);
        }
        // getResourceName throws Resources.NotFoundException if id is unknown to the root's
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

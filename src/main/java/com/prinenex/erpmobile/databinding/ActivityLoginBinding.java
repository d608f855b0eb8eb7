/*
 * Gives typed access to the activity_login layout: a button, two ClearEditText2 inputs, several
 * images and texts, and two plain views. An instance is built only through bind, either directly
 * on an inflated view or through the inflate overloads, which inflate activity_login and then
 * delegate to bind. bind runs fourteen lookups in a fixed order and stops at the first missing id.
 * It throws a NullPointerException carrying that id's resource name, so a layout edit that drops
 * or renames an id fails at bind time rather than when the field is first used.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.erpmobile.R;
import com.prinenex.widget.ClearEditText2;
import com.prinenex.widget.DefaultButton;
import com.prinenex.widget.NavBarView;

/**
 * Root view binding for Activity activity_login.xml.
 */
public final class ActivityLoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DefaultButton btnLogin;

    @NonNull
    public final ClearEditText2 etAccount;

    @NonNull
    public final ClearEditText2 etPassword;

    @NonNull
    public final ImageView ivAccountIcon;

    @NonNull
    public final ImageView ivEyes;

    @NonNull
    public final ImageView ivLoginLogo;

    @NonNull
    public final ImageView ivPasswordIcon;

    @NonNull
    public final ImageView ivPolicy;

    @NonNull
    public final LinearLayout llPolicy;

    @NonNull
    public final NavBarView navLogin;

    @NonNull
    public final TextView tvCopyright;

    @NonNull
    public final TextView tvPolicy;

    @NonNull
    public final View viewLogin1;

    @NonNull
    public final View viewLogin2;

    /**
     * Private, so the public fields are set only after bind has found every one of these views.
     */
    private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull DefaultButton btnLogin,
            @NonNull ClearEditText2 etAccount, @NonNull ClearEditText2 etPassword,
            @NonNull ImageView ivAccountIcon, @NonNull ImageView ivEyes, @NonNull ImageView ivLoginLogo,
            @NonNull ImageView ivPasswordIcon, @NonNull ImageView ivPolicy,
            @NonNull LinearLayout llPolicy, @NonNull NavBarView navLogin, @NonNull TextView tvCopyright,
            @NonNull TextView tvPolicy, @NonNull View viewLogin1, @NonNull View viewLogin2) {
        this.rootView = rootView;
        this.btnLogin = btnLogin;
        this.etAccount = etAccount;
        this.etPassword = etPassword;
        this.ivAccountIcon = ivAccountIcon;
        this.ivEyes = ivEyes;
        this.ivLoginLogo = ivLoginLogo;
        this.ivPasswordIcon = ivPasswordIcon;
        this.ivPolicy = ivPolicy;
        this.llPolicy = llPolicy;
        this.navLogin = navLogin;
        this.tvCopyright = tvCopyright;
        this.tvPolicy = tvPolicy;
        this.viewLogin1 = viewLogin1;
        this.viewLogin2 = viewLogin2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout params derived from a parent
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and calling addView afterwards means root, not parent,
        // is handed to bind. A null parent combined with attachToParent true throws in addView.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLoginBinding bind(@NonNull View rootView) {
        // id holds the first required view that could not be found.
        int id;
        // Each failed lookup breaks out of this block to the throw below, skipping the constructor
        // call.
        missingId: {
            // Lookups run in field order and stop at the first null. For example, if both
            // etAccount and tvPolicy were missing, only etAccount would appear in the message.
            id = R.id.btnLogin;
            DefaultButton btnLogin = ViewBindings.findChildViewById(rootView, id);
            if (btnLogin == null) {
                break missingId;
            }

            id = R.id.etAccount;
            ClearEditText2 etAccount = ViewBindings.findChildViewById(rootView, id);
            if (etAccount == null) {
                break missingId;
            }

            id = R.id.etPassword;
            ClearEditText2 etPassword = ViewBindings.findChildViewById(rootView, id);
            if (etPassword == null) {
                break missingId;
            }

            id = R.id.ivAccountIcon;
            ImageView ivAccountIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivAccountIcon == null) {
                break missingId;
            }

            id = R.id.ivEyes;
            ImageView ivEyes = ViewBindings.findChildViewById(rootView, id);
            if (ivEyes == null) {
                break missingId;
            }

            id = R.id.ivLoginLogo;
            ImageView ivLoginLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivLoginLogo == null) {
                break missingId;
            }

            id = R.id.ivPasswordIcon;
            ImageView ivPasswordIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivPasswordIcon == null) {
                break missingId;
            }

            id = R.id.ivPolicy;
            ImageView ivPolicy = ViewBindings.findChildViewById(rootView, id);
            if (ivPolicy == null) {
                break missingId;
            }

            id = R.id.llPolicy;
            LinearLayout llPolicy = ViewBindings.findChildViewById(rootView, id);
            if (llPolicy == null) {
                break missingId;
            }

            id = R.id.navLogin;
            NavBarView navLogin = ViewBindings.findChildViewById(rootView, id);
            if (navLogin == null) {
                break missingId;
            }

            id = R.id.tvCopyright;
            TextView tvCopyright = ViewBindings.findChildViewById(rootView, id);
            if (tvCopyright == null) {
                break missingId;
            }

            id = R.id.tvPolicy;
            TextView tvPolicy = ViewBindings.findChildViewById(rootView, id);
            if (tvPolicy == null) {
                break missingId;
            }

            // viewLogin1 and viewLogin2 are typed as plain View, so whatever view class the layout
            // uses for these ids passes the lookup.
            id = R.id.viewLogin1;
            View viewLogin1 = ViewBindings.findChildViewById(rootView, id);
            if (viewLogin1 == null) {
                break missingId;
            }

            id = R.id.viewLogin2;
            View viewLogin2 = ViewBindings.findChildViewById(rootView, id);
            if (viewLogin2 == null) {
                break missingId;
            }

            // Requires the layout's root element to be a ConstraintLayout; any other root type
            // throws ClassCastException here.
            return new ActivityLoginBinding((ConstraintLayout) rootView, btnLogin, etAccount,
                    etPassword, ivAccountIcon, ivEyes, ivLoginLogo, ivPasswordIcon, ivPolicy,
                    llPolicy, navLogin, tvCopyright, tvPolicy, viewLogin1, viewLogin2);
        }
        // getResourceName gives the id in its package:type/entry form, for example ending in
        // id/viewLogin2, which is readable in a crash log.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

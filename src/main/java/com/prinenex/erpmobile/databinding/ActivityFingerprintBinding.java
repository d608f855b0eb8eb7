/*
 * Wraps the activity_fingerprint layout, whose root is a RelativeLayout, in typed references to
 * six children. inflate creates the tree and delegates to bind. bind resolves ivFingerprint,
 * tv_changeUser, tvTip, tv_usePwdToLogin, tv_userId and view in that order, and builds the binding
 * only after all six are found. The constructor is private, so every instance has passed those
 * checks.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityFingerprintBinding implements ViewBinding {
  /**
   * Exposed through getRoot, whose return type is narrowed to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFingerprint;

  @NonNull
  public final TextView tvChangeUser;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvUsePwdToLogin;

  @NonNull
  public final TextView tvUserId;

  /**
   * Typed as plain View, so callers get only View methods from this field and no narrower type is
   * checked at lookup.
   */
  @NonNull
  public final View view;

  /**
   * Only bind calls this, and only after each of the six views has been found.
   */
  private ActivityFingerprintBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFingerprint, @NonNull TextView tvChangeUser, @NonNull TextView tvTip,
      @NonNull TextView tvUsePwdToLogin, @NonNull TextView tvUserId, @NonNull View view) {
    this.rootView = rootView;
    this.ivFingerprint = ivFingerprint;
    this.tvChangeUser = tvChangeUser;
    this.tvTip = tvTip;
    this.tvUsePwdToLogin = tvUsePwdToLogin;
    this.tvUserId = tvUserId;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the result detached; the caller attaches getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to derive layout params for the root. Attaching is done by the explicit
    // addView below, which fails on a null parent.
    View root = inflater.inflate(R.layout.activity_fingerprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFingerprintBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    missingId: {
      id = R.id.ivFingerprint;
      ImageView ivFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (ivFingerprint == null) {
        break missingId;
      }

      id = R.id.tv_changeUser;
      TextView tvChangeUser = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeUser == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_usePwdToLogin;
      TextView tvUsePwdToLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvUsePwdToLogin == null) {
        break missingId;
      }

      id = R.id.tv_userId;
      TextView tvUserId = ViewBindings.findChildViewById(rootView, id);
      if (tvUserId == null) {
        break missingId;
      }

      id = R.id.view;
      // Looked up last, so a missing view id is reported only when the five earlier ids are all
      // present.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Casting to RelativeLayout assumes bind received this layout's root; any other root type
      // raises ClassCastException here.
      return new ActivityFingerprintBinding((RelativeLayout) rootView, ivFingerprint, tvChangeUser,
          tvTip, tvUsePwdToLogin, tvUserId, view);
    }
    // Example: if ivFingerprint resolves but tv_changeUser does not, the block exits with id equal
    // to R.id.tv_changeUser. The message names that id, and the four later ids are never looked
    // up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

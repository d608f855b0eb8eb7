/*
 * Binds the adapter_item_nva layout, a LinearLayout root with an ImageView and a TextView, into
 * one object with final public fields. Callers get an instance either from inflate, which inflates
 * the layout and then calls bind, or from bind on an existing view. In both cases the two children
 * must be present, or a NullPointerException is thrown.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterItemNvaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemNva;

  @NonNull
  public final TextView tvItemNva;

  private AdapterItemNvaBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivItemNva,
      @NonNull TextView tvItemNva) {
    this.rootView = rootView;
    this.ivItemNva = ivItemNva;
    this.tvItemNva = tvItemNva;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemNvaBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent, leaving the root unattached and without container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemNvaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_nva, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemNvaBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The views are checked in this order, so if both are missing the message names ivItemNva,
      // the first failure.
      id = R.id.ivItemNva;
      ImageView ivItemNva = ViewBindings.findChildViewById(rootView, R.id.ivItemNva);
      if (ivItemNva == null) {
        break missingId;
      }

      id = R.id.tvItemNva;
      TextView tvItemNva = ViewBindings.findChildViewById(rootView, R.id.tvItemNva);
      if (tvItemNva == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for a root of any other type.
      return new AdapterItemNvaBinding((LinearLayout) rootView, ivItemNva, tvItemNva);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

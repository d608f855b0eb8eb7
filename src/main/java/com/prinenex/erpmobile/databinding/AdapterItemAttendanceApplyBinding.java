/*
 * Binds the adapter_item_attendance_apply layout, a LinearLayout with one ImageView and one
 * TextView, to typed fields. Both inflate overloads end in bind. bind requires the two children by
 * ID and either returns a complete binding or throws, naming the first view not found.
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

public final class AdapterItemAttendanceApplyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemNva;

  @NonNull
  public final TextView tvItemNva;

  private AdapterItemAttendanceApplyBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItemNva, @NonNull TextView tvItemNva) {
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
  public static AdapterItemAttendanceApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemAttendanceApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the row's own root. The parent still supplies
    // layout params, and attachToParent controls whether it is added afterwards.
    View root = inflater.inflate(R.layout.adapter_item_attendance_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemAttendanceApplyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each lookup first stores its ID in id, so a break carries the missing view's ID to the
    // single throw below; ivItemNva is searched before tvItemNva.
    missingId: {
      id = R.id.ivItemNva;
      ImageView ivItemNva = ViewBindings.findChildViewById(rootView, id);
      if (ivItemNva == null) {
        break missingId;
      }

      id = R.id.tvItemNva;
      TextView tvItemNva = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNva == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout; a different root type makes this cast throw
      // ClassCastException.
      return new AdapterItemAttendanceApplyBinding((LinearLayout) rootView, ivItemNva, tvItemNva);
    }
    // For example, if tvItemNva is absent, id still equals R.id.tvItemNva, and the message ends
    // with its package:id/name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

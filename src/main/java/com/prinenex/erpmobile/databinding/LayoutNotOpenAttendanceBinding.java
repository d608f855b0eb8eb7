/*
 * Binds the attendance empty-state layout: a LinearLayout root with one image and one text view.
 * inflate loads R.layout.layout_not_open_attendance and passes the root to bind, which finds both
 * children and builds the binding, or throws naming the first one missing.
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

public final class LayoutNotOpenAttendanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivNotData;

  @NonNull
  public final TextView tvNotData;

  /**
   * Reached only from bind after both children were found, so the fields are never null.
   */
  private LayoutNotOpenAttendanceBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivNotData,
      @NonNull TextView tvNotData) {
    this.rootView = rootView;
    this.ivNotData = ivNotData;
    this.tvNotData = tvNotData;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotOpenAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotOpenAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView below does that only when attachToParent is
    // true, and then parent must not be null.
    View root = inflater.inflate(R.layout.layout_not_open_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotOpenAttendanceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Lookup order is ivNotData then tvNotData, so if both are missing the error names ivNotData.
    missingId: {
      id = R.id.ivNotData;
      ImageView ivNotData = ViewBindings.findChildViewById(rootView, id);
      if (ivNotData == null) {
        break missingId;
      }

      id = R.id.tvNotData;
      TextView tvNotData = ViewBindings.findChildViewById(rootView, id);
      if (tvNotData == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout, which happens only
      // after both lookups succeed.
      return new LayoutNotOpenAttendanceBinding((LinearLayout) rootView, ivNotData, tvNotData);
    }
    // getResourceName gives the id in package:type/name form for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

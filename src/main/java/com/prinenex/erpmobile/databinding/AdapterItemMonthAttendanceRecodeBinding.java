/*
 * Binds the adapter_item_month_attendance_recode layout, a LinearLayout root with two text views,
 * to typed fields. inflate creates the tree and passes it to bind. bind looks up both children by
 * id and returns the binding or throws naming the first missing one.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterItemMonthAttendanceRecodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAttendanceType;

  @NonNull
  public final TextView tvMonthOfDay;

  private AdapterItemMonthAttendanceRecodeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAttendanceType, @NonNull TextView tvMonthOfDay) {
    this.rootView = rootView;
    this.tvAttendanceType = tvAttendanceType;
    this.tvMonthOfDay = tvMonthOfDay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemMonthAttendanceRecodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMonthAttendanceRecodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only. Adding to it is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_item_month_attendance_recode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMonthAttendanceRecodeBinding bind(@NonNull View rootView) {
    int id;
    // If tvAttendanceType is missing, the block exits before tvMonthOfDay is looked up, so only
    // the first missing id is reported.
    missingId: {
      id = R.id.tvAttendanceType;
      TextView tvAttendanceType = ViewBindings.findChildViewById(rootView, id);
      if (tvAttendanceType == null) {
        break missingId;
      }

      id = R.id.tvMonthOfDay;
      TextView tvMonthOfDay = ViewBindings.findChildViewById(rootView, id);
      if (tvMonthOfDay == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it must be a LinearLayout.
      return new AdapterItemMonthAttendanceRecodeBinding((LinearLayout) rootView, tvAttendanceType,
          tvMonthOfDay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

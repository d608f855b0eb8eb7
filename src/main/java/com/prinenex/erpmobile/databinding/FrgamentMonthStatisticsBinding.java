/*
 * Binds the frgament_month_statistics layout, a NestedScrollView root with two RecyclerViews,
 * three TextViews and one ImageView, all required. Both inflate overloads delegate to bind, which
 * checks the six IDs in order and builds the holder, with final fields, only when all are found.
 * Its last three children share their ID constants with FrgamentDaysStatisticsBinding, but each
 * binding searches only its own root.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.erpmobile.R;

public final class FrgamentMonthStatisticsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView rvAttendanceRecode;

  @NonNull
  public final RecyclerView rvMonth;

  @NonNull
  public final TextView tvEnterDetails;

  @NonNull
  public final TextView tvStatisticsEndTime;

  @NonNull
  public final TextView tvTimeDate;

  /**
   * Typed ImageView despite the tv prefix; a view of another type under this ID makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ImageView tvTimeDateReset;

  /**
   * Private, so only bind builds an instance, after all six lookups succeed.
   */
  private FrgamentMonthStatisticsBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView rvAttendanceRecode, @NonNull RecyclerView rvMonth,
      @NonNull TextView tvEnterDetails, @NonNull TextView tvStatisticsEndTime,
      @NonNull TextView tvTimeDate, @NonNull ImageView tvTimeDateReset) {
    this.rootView = rootView;
    this.rvAttendanceRecode = rvAttendanceRecode;
    this.rvMonth = rvMonth;
    this.tvEnterDetails = tvEnterDetails;
    this.tvStatisticsEndTime = tvStatisticsEndTime;
    this.tvTimeDate = tvTimeDate;
    this.tvTimeDateReset = tvTimeDateReset;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FrgamentMonthStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned detached, with no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgamentMonthStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false and attaching is done separately, so bind receives the layout's
    // own root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.frgament_month_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgamentMonthStatisticsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      // Check order sets which ID is reported: if rvMonth and tvTimeDate are both missing, only
      // rvMonth is named.
      id = R.id.rvAttendanceRecode;
      RecyclerView rvAttendanceRecode = ViewBindings.findChildViewById(rootView, id);
      if (rvAttendanceRecode == null) {
        break missingId;
      }

      id = R.id.rvMonth;
      RecyclerView rvMonth = ViewBindings.findChildViewById(rootView, id);
      if (rvMonth == null) {
        break missingId;
      }

      id = R.id.tvEnterDetails;
      TextView tvEnterDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterDetails == null) {
        break missingId;
      }

      id = R.id.tvStatisticsEndTime;
      TextView tvStatisticsEndTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStatisticsEndTime == null) {
        break missingId;
      }

      id = R.id.tvTimeDate;
      TextView tvTimeDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDate == null) {
        break missingId;
      }

      id = R.id.tvTimeDateReset;
      ImageView tvTimeDateReset = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDateReset == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a NestedScrollView.
      return new FrgamentMonthStatisticsBinding((NestedScrollView) rootView, rvAttendanceRecode,
          rvMonth, tvEnterDetails, tvStatisticsEndTime, tvTimeDate, tvTimeDateReset);
    }
    // id still holds the failed lookup's constant, which is turned into its package:id/entry name
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

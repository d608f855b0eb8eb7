/*
 * Binds the frgament_days_statistics layout, whose root is a NestedScrollView, to eleven required
 * children: a ConstraintLayout, a CalendarView, an ImageView, two RecyclerViews, five TextViews
 * and a second ImageView. The inflate overloads produce the tree and pass its root to bind. bind
 * resolves each child by ID in declaration order and calls the private constructor only after all
 * eleven are found. The fields are final, so one instance maps exactly one inflated tree.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.erpmobile.R;
import com.prinenex.widget.calendar.CalendarView;

public final class FrgamentDaysStatisticsBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clAttendanceTips;

  @NonNull
  public final CalendarView dayCalendarView;

  @NonNull
  public final ImageView ivCloseTips;

  @NonNull
  public final RecyclerView rvDaySignRecode;

  @NonNull
  public final RecyclerView rvDayState;

  @NonNull
  public final TextView tvAbnormal;

  @NonNull
  public final TextView tvCommits;

  @NonNull
  public final TextView tvNormal;

  @NonNull
  public final TextView tvStatisticsEndTime;

  @NonNull
  public final TextView tvTimeDate;

  /**
   * Typed ImageView in spite of its tv prefix; bind assigns the lookup result to an ImageView, so
   * a view of another type under this ID would throw ClassCastException there.
   */
  @NonNull
  public final ImageView tvTimeDateReset;

  /**
   * Private; bind is its only caller here, so no instance exists with a field left unset.
   */
  private FrgamentDaysStatisticsBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clAttendanceTips, @NonNull CalendarView dayCalendarView,
      @NonNull ImageView ivCloseTips, @NonNull RecyclerView rvDaySignRecode,
      @NonNull RecyclerView rvDayState, @NonNull TextView tvAbnormal, @NonNull TextView tvCommits,
      @NonNull TextView tvNormal, @NonNull TextView tvStatisticsEndTime,
      @NonNull TextView tvTimeDate, @NonNull ImageView tvTimeDateReset) {
    this.rootView = rootView;
    this.clAttendanceTips = clAttendanceTips;
    this.dayCalendarView = dayCalendarView;
    this.ivCloseTips = ivCloseTips;
    this.rvDaySignRecode = rvDaySignRecode;
    this.rvDayState = rvDayState;
    this.tvAbnormal = tvAbnormal;
    this.tvCommits = tvCommits;
    this.tvNormal = tvNormal;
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
  public static FrgamentDaysStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent layout parameters, so the caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrgamentDaysStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and attaches separately, so the root passed to bind is the
    // NestedScrollView itself and not the parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.frgament_days_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrgamentDaysStatisticsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      // The eleven lookups run top to bottom and stop at the first miss: with tvCommits and
      // tvNormal both absent, the block exits at tvCommits and only its name reaches the message.
      id = R.id.clAttendanceTips;
      ConstraintLayout clAttendanceTips = ViewBindings.findChildViewById(rootView, id);
      if (clAttendanceTips == null) {
        break missingId;
      }

      id = R.id.dayCalendarView;
      CalendarView dayCalendarView = ViewBindings.findChildViewById(rootView, id);
      if (dayCalendarView == null) {
        break missingId;
      }

      id = R.id.ivCloseTips;
      ImageView ivCloseTips = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseTips == null) {
        break missingId;
      }

      id = R.id.rvDaySignRecode;
      RecyclerView rvDaySignRecode = ViewBindings.findChildViewById(rootView, id);
      if (rvDaySignRecode == null) {
        break missingId;
      }

      id = R.id.rvDayState;
      RecyclerView rvDayState = ViewBindings.findChildViewById(rootView, id);
      if (rvDayState == null) {
        break missingId;
      }

      id = R.id.tvAbnormal;
      TextView tvAbnormal = ViewBindings.findChildViewById(rootView, id);
      if (tvAbnormal == null) {
        break missingId;
      }

      id = R.id.tvCommits;
      TextView tvCommits = ViewBindings.findChildViewById(rootView, id);
      if (tvCommits == null) {
        break missingId;
      }

      id = R.id.tvNormal;
      TextView tvNormal = ViewBindings.findChildViewById(rootView, id);
      if (tvNormal == null) {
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

      // Throws ClassCastException if the root is not a NestedScrollView.
      return new FrgamentDaysStatisticsBinding((NestedScrollView) rootView, clAttendanceTips,
          dayCalendarView, ivCloseTips, rvDaySignRecode, rvDayState, tvAbnormal, tvCommits,
          tvNormal, tvStatisticsEndTime, tvTimeDate, tvTimeDateReset);
    }
    // Converts the stored int to its package:type/entry name, such as one ending in
    // id/dayCalendarView, before throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_attendance layout under a ConstraintLayout root: a RadioGroup with three
 * RadioButtons, a ViewPager2, two guide views and the TextView tvUnReadNoticeMsg. bind looks up
 * all eight views by id in a fixed order and throws NullPointerException naming the first missing
 * resource. inflate builds the tree and delegates to bind.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAttendanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioGroup attendanceRadioGroup;

  @NonNull
  public final ViewPager2 attendanceViewpager;

  @NonNull
  public final RadioButton btnAttendanceMine;

  @NonNull
  public final RadioButton btnAttendanceSign;

  @NonNull
  public final RadioButton btnAttendanceStatistics;

  /**
   * Typed as a plain View, unlike guideMain2, so the layout may use any view class for this id.
   */
  @NonNull
  public final View guideMain;

  @NonNull
  public final Guideline guideMain2;

  @NonNull
  public final TextView tvUnReadNoticeMsg;

  private ActivityAttendanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioGroup attendanceRadioGroup, @NonNull ViewPager2 attendanceViewpager,
      @NonNull RadioButton btnAttendanceMine, @NonNull RadioButton btnAttendanceSign,
      @NonNull RadioButton btnAttendanceStatistics, @NonNull View guideMain,
      @NonNull Guideline guideMain2, @NonNull TextView tvUnReadNoticeMsg) {
    this.rootView = rootView;
    this.attendanceRadioGroup = attendanceRadioGroup;
    this.attendanceViewpager = attendanceViewpager;
    this.btnAttendanceMine = btnAttendanceMine;
    this.btnAttendanceSign = btnAttendanceSign;
    this.btnAttendanceStatistics = btnAttendanceStatistics;
    this.guideMain = guideMain;
    this.guideMain2 = guideMain2;
    this.tvUnReadNoticeMsg = tvUnReadNoticeMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAttendanceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAttendanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the root. When attachToParent is true, parent must be
    // non-null and receives the view afterwards.
    View root = inflater.inflate(R.layout.activity_attendance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAttendanceBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so the thrown message names the view that was not found.
    int id;
    missingId: {
      id = R.id.attendanceRadioGroup;
      RadioGroup attendanceRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (attendanceRadioGroup == null) {
        break missingId;
      }

      id = R.id.attendanceViewpager;
      ViewPager2 attendanceViewpager = ViewBindings.findChildViewById(rootView, id);
      if (attendanceViewpager == null) {
        break missingId;
      }

      // Resource ids in snake case, such as btn_attendance_mine, correspond to the camel-case
      // fields.
      id = R.id.btn_attendance_mine;
      RadioButton btnAttendanceMine = ViewBindings.findChildViewById(rootView, id);
      if (btnAttendanceMine == null) {
        break missingId;
      }

      id = R.id.btn_attendance_sign;
      RadioButton btnAttendanceSign = ViewBindings.findChildViewById(rootView, id);
      if (btnAttendanceSign == null) {
        break missingId;
      }

      id = R.id.btn_attendance_statistics;
      RadioButton btnAttendanceStatistics = ViewBindings.findChildViewById(rootView, id);
      if (btnAttendanceStatistics == null) {
        break missingId;
      }

      id = R.id.guideMain;
      View guideMain = ViewBindings.findChildViewById(rootView, id);
      if (guideMain == null) {
        break missingId;
      }

      id = R.id.guideMain2;
      // findChildViewById is generic, so a view of a different class under this id would fail with
      // ClassCastException at this assignment.
      Guideline guideMain2 = ViewBindings.findChildViewById(rootView, id);
      if (guideMain2 == null) {
        break missingId;
      }

      id = R.id.tvUnReadNoticeMsg;
      TextView tvUnReadNoticeMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvUnReadNoticeMsg == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast needs a ConstraintLayout at
      // the top of the layout.
      return new ActivityAttendanceBinding((ConstraintLayout) rootView, attendanceRadioGroup,
          attendanceViewpager, btnAttendanceMine, btnAttendanceSign, btnAttendanceStatistics,
          guideMain, guideMain2, tvUnReadNoticeMsg);
    }
    // getResourceName turns the stored id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the pager and the tab strip of the fragment_attendance_statistics
 * layout. The inflate overloads create the layout and pass its root to bind. bind finds
 * statisticsPager and then tbStatistics, and builds the object only when both exist; otherwise it
 * names the first missing one in a NullPointerException. The binding does not link the tabs to the
 * pager, so that wiring is left to the caller.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.flyco.tablayout.CommonTabLayout;
import com.prinenex.erpmobile.R;

public final class FragmentAttendanceStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 statisticsPager;

  @NonNull
  public final CommonTabLayout tbStatistics;

  private FragmentAttendanceStatisticsBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 statisticsPager, @NonNull CommonTabLayout tbStatistics) {
    this.rootView = rootView;
    this.statisticsPager = statisticsPager;
    this.tbStatistics = tbStatistics;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAttendanceStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttendanceStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and calling addView separately lets the parent supply layout params while
    // attachToParent alone controls attachment; true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_attendance_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAttendanceStatisticsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.statisticsPager;
      ViewPager2 statisticsPager = ViewBindings.findChildViewById(rootView, id);
      if (statisticsPager == null) {
        break missingId;
      }

      id = R.id.tbStatistics;
      CommonTabLayout tbStatistics = ViewBindings.findChildViewById(rootView, id);
      if (tbStatistics == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of any other class throws ClassCastException
      // even when both children exist.
      return new FragmentAttendanceStatisticsBinding((LinearLayout) rootView, statisticsPager,
          tbStatistics);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

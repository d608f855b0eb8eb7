/*
 * Gives typed access to the ConstraintLayout root and three TextViews of the
 * adapter_item_statistics_child layout. An instance can only come from bind, reached directly or
 * through an inflate overload. This guarantees tvChildApplyType, tvChildNum and tvChildTitle were
 * all found before the private constructor runs.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterItemStatisticsChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvChildApplyType;

  @NonNull
  public final TextView tvChildNum;

  @NonNull
  public final TextView tvChildTitle;

  private AdapterItemStatisticsChildBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvChildApplyType, @NonNull TextView tvChildNum,
      @NonNull TextView tvChildTitle) {
    this.rootView = rootView;
    this.tvChildApplyType = tvChildApplyType;
    this.tvChildNum = tvChildNum;
    this.tvChildTitle = tvChildTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemStatisticsChildBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not generated from any container
    // and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemStatisticsChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached. When attachToParent is true the root is added to parent by hand,
    // so a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.adapter_item_statistics_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemStatisticsChildBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.tvChildApplyType;
      TextView tvChildApplyType = ViewBindings.findChildViewById(rootView, R.id.tvChildApplyType);
      if (tvChildApplyType == null) {
        break missingId;
      }

      // Only reached when tvChildApplyType exists. From here a missing view is reported as
      // tvChildNum.
      id = R.id.tvChildNum;
      TextView tvChildNum = ViewBindings.findChildViewById(rootView, R.id.tvChildNum);
      if (tvChildNum == null) {
        break missingId;
      }

      id = R.id.tvChildTitle;
      TextView tvChildTitle = ViewBindings.findChildViewById(rootView, R.id.tvChildTitle);
      if (tvChildTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new AdapterItemStatisticsChildBinding((ConstraintLayout) rootView, tvChildApplyType,
          tvChildNum, tvChildTitle);
    }
    // id still holds the last ID tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the card-rooted popup layout that holds two required TextViews. Both inflate overloads
 * inflate without attaching, optionally add the root to the parent, then call bind. bind looks up
 * each child by id in turn and builds the binding only when both are found.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopSchedulingInfoBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvSchedulingTime;

  @NonNull
  public final TextView tvTodayDate;

  private PopSchedulingInfoBinding(@NonNull CardView rootView,
      @NonNull TextView tvSchedulingTime, @NonNull TextView tvTodayDate) {
    this.rootView = rootView;
    this.tvSchedulingTime = tvSchedulingTime;
    this.tvTodayDate = tvTodayDate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSchedulingInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSchedulingInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here, so addView below adds the root exactly once. parent is only
    // used for layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_scheduling_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSchedulingInfoBinding bind(@NonNull View rootView) {
    // Look up each required child; a missing one is reported by its resource name.
    int id;
    // Each lookup first stores its id in id, so a break leaves id holding the first missing child.
    // For example, if tvSchedulingTime exists but tvTodayDate does not, the exception names
    // tvTodayDate.
    missingId: {
      id = R.id.tvSchedulingTime;
      TextView tvSchedulingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedulingTime == null) {
        break missingId;
      }

      id = R.id.tvTodayDate;
      TextView tvTodayDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTodayDate == null) {
        break missingId;
      }

      return new PopSchedulingInfoBinding((CardView) rootView, tvSchedulingTime, tvTodayDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

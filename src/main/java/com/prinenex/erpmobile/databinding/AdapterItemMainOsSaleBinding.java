/*
 * Binds the adapter_item_main_os_sale layout, a ConstraintLayout root with an icon and five text
 * views, to typed fields. inflate builds the view tree, adds it to a parent only on request, and
 * returns bind on it. bind finds the six children by id and either returns a complete binding or
 * throws with the name of the first one missing. The instance holds only references, so text and
 * image changes go straight to the views in the tree.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterItemMainOsSaleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose return type is narrowed from ViewBinding's
   * View to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvBNum;

  @NonNull
  public final TextView tvHomeTodaySaleTotalNum;

  @NonNull
  public final TextView tvHomeTodaySaleTotalNumUnit;

  @NonNull
  public final TextView tvSaleTotal;

  @NonNull
  public final TextView tvSaleYear;

  private AdapterItemMainOsSaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull TextView tvBNum,
      @NonNull TextView tvHomeTodaySaleTotalNum, @NonNull TextView tvHomeTodaySaleTotalNumUnit,
      @NonNull TextView tvSaleTotal, @NonNull TextView tvSaleYear) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvBNum = tvBNum;
    this.tvHomeTodaySaleTotalNum = tvHomeTodaySaleTotalNum;
    this.tvHomeTodaySaleTotalNumUnit = tvHomeTodaySaleTotalNumUnit;
    this.tvSaleTotal = tvSaleTotal;
    this.tvSaleYear = tvSaleYear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemMainOsSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMainOsSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false, so the inflater does not add the view itself, but the parent still shapes
    // its layout params. attachToParent decides on the next line whether the view is added, and
    // that path requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_main_os_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMainOsSaleBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before every lookup so that after a break it names the view that failed. Only
    // a tree that has all six views, ivIcon through tvSaleYear, reaches the constructor.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvBNum;
      TextView tvBNum = ViewBindings.findChildViewById(rootView, id);
      if (tvBNum == null) {
        break missingId;
      }

      id = R.id.tvHomeTodaySaleTotalNum;
      TextView tvHomeTodaySaleTotalNum = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTodaySaleTotalNum == null) {
        break missingId;
      }

      id = R.id.tvHomeTodaySaleTotalNumUnit;
      TextView tvHomeTodaySaleTotalNumUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTodaySaleTotalNumUnit == null) {
        break missingId;
      }

      id = R.id.tvSaleTotal;
      TextView tvSaleTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleTotal == null) {
        break missingId;
      }

      id = R.id.tvSaleYear;
      TextView tvSaleYear = ViewBindings.findChildViewById(rootView, id);
      if (tvSaleYear == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the passed view is not a ConstraintLayout, even when
      // all children were found.
      return new AdapterItemMainOsSaleBinding((ConstraintLayout) rootView, ivIcon, tvBNum,
          tvHomeTodaySaleTotalNum, tvHomeTodaySaleTotalNumUnit, tvSaleTotal, tvSaleYear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

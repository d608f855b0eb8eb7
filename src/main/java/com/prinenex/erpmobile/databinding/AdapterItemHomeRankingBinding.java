/*
 * Wraps the views of one ranking row in typed fields under a ConstraintLayout root: rank image and
 * number, product title, sale amount and unit, a guideline and a divider line. inflate builds the
 * tree from adapter_item_home_ranking and passes the root to bind. bind searches for each child in
 * field order and returns a complete binding only if all seven are present; otherwise it throws
 * with the first missing id. The binding holds references only and sets no content.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterItemHomeRankingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The guideline is bound like any other child, so removing it from the layout makes bind throw
   * even if no caller reads this field.
   */
  @NonNull
  public final Guideline guideLineItem;

  @NonNull
  public final ImageView ivItemRanking;

  @NonNull
  public final TextView tvItemRanking;

  @NonNull
  public final TextView tvProductSaleNum;

  @NonNull
  public final TextView tvProductSaleNumUnit;

  @NonNull
  public final TextView tvProductTitle;

  @NonNull
  public final View viewLineRaking;

  /**
   * Private: only bind creates instances, after each of the seven children was found.
   */
  private AdapterItemHomeRankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLineItem, @NonNull ImageView ivItemRanking,
      @NonNull TextView tvItemRanking, @NonNull TextView tvProductSaleNum,
      @NonNull TextView tvProductSaleNumUnit, @NonNull TextView tvProductTitle,
      @NonNull View viewLineRaking) {
    this.rootView = rootView;
    this.guideLineItem = guideLineItem;
    this.ivItemRanking = ivItemRanking;
    this.tvItemRanking = tvItemRanking;
    this.tvProductSaleNum = tvProductSaleNum;
    this.tvProductSaleNumUnit = tvProductSaleNumUnit;
    this.tvProductTitle = tvProductTitle;
    this.viewLineRaking = viewLineRaking;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemHomeRankingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied; use the three-argument form
    // when the row goes into a list.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemHomeRankingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done below and needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_item_home_ranking, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemHomeRankingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step sets id before searching, and the first null result breaks out to the throw,
    // skipping all later lookups.
    missingId: {
      id = R.id.guideLineItem;
      Guideline guideLineItem = ViewBindings.findChildViewById(rootView, id);
      if (guideLineItem == null) {
        break missingId;
      }

      id = R.id.ivItemRanking;
      ImageView ivItemRanking = ViewBindings.findChildViewById(rootView, id);
      if (ivItemRanking == null) {
        break missingId;
      }

      id = R.id.tvItemRanking;
      TextView tvItemRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvItemRanking == null) {
        break missingId;
      }

      id = R.id.tvProductSaleNum;
      TextView tvProductSaleNum = ViewBindings.findChildViewById(rootView, id);
      if (tvProductSaleNum == null) {
        break missingId;
      }

      id = R.id.tvProductSaleNumUnit;
      TextView tvProductSaleNumUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvProductSaleNumUnit == null) {
        break missingId;
      }

      id = R.id.tvProductTitle;
      TextView tvProductTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvProductTitle == null) {
        break missingId;
      }

      id = R.id.viewLineRaking;
      View viewLineRaking = ViewBindings.findChildViewById(rootView, id);
      if (viewLineRaking == null) {
        break missingId;
      }

      // The root is cast, not searched, so a root of another class raises ClassCastException here.
      return new AdapterItemHomeRankingBinding((ConstraintLayout) rootView, guideLineItem,
          ivItemRanking, tvItemRanking, tvProductSaleNum, tvProductSaleNumUnit, tvProductTitle,
          viewLineRaking);
    }
    // Reached only through a break. getResourceName turns id into a full name for the message,
    // such as com.prinenex.erpmobile:id/tvProductTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

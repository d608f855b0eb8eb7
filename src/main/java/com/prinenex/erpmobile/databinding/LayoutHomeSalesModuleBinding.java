/*
 * Binds the home sales-module layout, whose ConstraintLayout root holds three sections, each with
 * an image, a title text and a RecyclerView. inflate loads R.layout.layout_home_sales_module and
 * calls bind on the result. bind resolves each child by id in a fixed order, reuses the root as
 * homeLayoutSales and builds the binding through the private constructor. An instance therefore
 * exists only when every listed view was found, and all its fields are set once and never change.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutHomeSalesModuleBinding implements ViewBinding {
  /**
   * Returned by getRoot; homeLayoutSales is the same object, since bind passes the one root to
   * both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHomeTodayRanking;

  @NonNull
  public final ConstraintLayout clHomeTodaySale;

  @NonNull
  public final ConstraintLayout clHomeTodaySale2;

  /**
   * Filled from the root by cast in bind, not by a lookup, so it is always identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout homeLayoutSales;

  @NonNull
  public final ImageView ivHomeMonthRanking;

  @NonNull
  public final ImageView ivHomeTodaySale;

  @NonNull
  public final ImageView ivHomeTodaySale2;

  @NonNull
  public final RecyclerView rvHomeRanking;

  @NonNull
  public final RecyclerView rvHomeTodaySale;

  @NonNull
  public final RecyclerView rvHomeTodaySale2;

  @NonNull
  public final TextView tvHomeMonthRanking;

  @NonNull
  public final TextView tvHomeTodaySale;

  @NonNull
  public final TextView tvHomeTodaySale2;

  /**
   * Called only from bind once all twelve lookups have succeeded, so every stored reference is
   * non-null.
   */
  private LayoutHomeSalesModuleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHomeTodayRanking, @NonNull ConstraintLayout clHomeTodaySale,
      @NonNull ConstraintLayout clHomeTodaySale2, @NonNull ConstraintLayout homeLayoutSales,
      @NonNull ImageView ivHomeMonthRanking, @NonNull ImageView ivHomeTodaySale,
      @NonNull ImageView ivHomeTodaySale2, @NonNull RecyclerView rvHomeRanking,
      @NonNull RecyclerView rvHomeTodaySale, @NonNull RecyclerView rvHomeTodaySale2,
      @NonNull TextView tvHomeMonthRanking, @NonNull TextView tvHomeTodaySale,
      @NonNull TextView tvHomeTodaySale2) {
    this.rootView = rootView;
    this.clHomeTodayRanking = clHomeTodayRanking;
    this.clHomeTodaySale = clHomeTodaySale;
    this.clHomeTodaySale2 = clHomeTodaySale2;
    this.homeLayoutSales = homeLayoutSales;
    this.ivHomeMonthRanking = ivHomeMonthRanking;
    this.ivHomeTodaySale = ivHomeTodaySale;
    this.ivHomeTodaySale2 = ivHomeTodaySale2;
    this.rvHomeRanking = rvHomeRanking;
    this.rvHomeTodaySale = rvHomeTodaySale;
    this.rvHomeTodaySale2 = rvHomeTodaySale2;
    this.tvHomeMonthRanking = tvHomeMonthRanking;
    this.tvHomeTodaySale = tvHomeTodaySale;
    this.tvHomeTodaySale2 = tvHomeTodaySale2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeSalesModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeSalesModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies LayoutParams for the root, but the inflater never attaches it; the addView
    // below does that only on request.
    View root = inflater.inflate(R.layout.layout_home_sales_module, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeSalesModuleBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A failed lookup breaks out with id set to the view that was not found; for example, if the
    // three ConstraintLayouts are found but ivHomeMonthRanking is not, id stays
    // R.id.ivHomeMonthRanking and the lookups after it are skipped.
    missingId: {
      id = R.id.clHomeTodayRanking;
      ConstraintLayout clHomeTodayRanking = ViewBindings.findChildViewById(rootView, id);
      if (clHomeTodayRanking == null) {
        break missingId;
      }

      id = R.id.clHomeTodaySale;
      ConstraintLayout clHomeTodaySale = ViewBindings.findChildViewById(rootView, id);
      if (clHomeTodaySale == null) {
        break missingId;
      }

      id = R.id.clHomeTodaySale2;
      ConstraintLayout clHomeTodaySale2 = ViewBindings.findChildViewById(rootView, id);
      if (clHomeTodaySale2 == null) {
        break missingId;
      }

      // The root is this view, so it is taken by cast; a root that is not a ConstraintLayout
      // throws ClassCastException once the three section lookups above have passed.
      ConstraintLayout homeLayoutSales = (ConstraintLayout) rootView;

      id = R.id.ivHomeMonthRanking;
      ImageView ivHomeMonthRanking = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeMonthRanking == null) {
        break missingId;
      }

      id = R.id.ivHomeTodaySale;
      ImageView ivHomeTodaySale = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeTodaySale == null) {
        break missingId;
      }

      id = R.id.ivHomeTodaySale2;
      ImageView ivHomeTodaySale2 = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeTodaySale2 == null) {
        break missingId;
      }

      id = R.id.rvHomeRanking;
      RecyclerView rvHomeRanking = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeRanking == null) {
        break missingId;
      }

      id = R.id.rvHomeTodaySale;
      RecyclerView rvHomeTodaySale = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeTodaySale == null) {
        break missingId;
      }

      id = R.id.rvHomeTodaySale2;
      RecyclerView rvHomeTodaySale2 = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeTodaySale2 == null) {
        break missingId;
      }

      id = R.id.tvHomeMonthRanking;
      TextView tvHomeMonthRanking = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeMonthRanking == null) {
        break missingId;
      }

      id = R.id.tvHomeTodaySale;
      TextView tvHomeTodaySale = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTodaySale == null) {
        break missingId;
      }

      // The last lookup; if only this view is missing, every earlier lookup has run and id is
      // R.id.tvHomeTodaySale2 when the block exits.
      id = R.id.tvHomeTodaySale2;
      TextView tvHomeTodaySale2 = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeTodaySale2 == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as homeLayoutSales, in the
      // constructor's parameter order.
      return new LayoutHomeSalesModuleBinding((ConstraintLayout) rootView, clHomeTodayRanking,
          clHomeTodaySale, clHomeTodaySale2, homeLayoutSales, ivHomeMonthRanking, ivHomeTodaySale,
          ivHomeTodaySale2, rvHomeRanking, rvHomeTodaySale, rvHomeTodaySale2, tvHomeMonthRanking,
          tvHomeTodaySale, tvHomeTodaySale2);
    }
    // Converts the failing id into its package:type/name form so the exception text identifies the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

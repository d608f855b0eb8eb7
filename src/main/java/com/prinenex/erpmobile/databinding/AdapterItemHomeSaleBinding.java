/*
 * Wraps the views of one sale summary tile in typed fields under a ConstraintLayout root: an
 * image, a title, a number and a unit inside a content container. inflate builds the tree from
 * adapter_item_home_sale and hands the root to bind, which returns a filled binding or throws
 * naming the first child it could not find. clHomeTodaySale is the root itself, so it and
 * getRoot() are the same view.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterItemHomeSaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clHomeTodaySale;

  @NonNull
  public final LinearLayout clItemContent;

  @NonNull
  public final ImageView ivItemImg;

  @NonNull
  public final TextView tvItemNum;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvItemUnit;

  private AdapterItemHomeSaleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clHomeTodaySale, @NonNull LinearLayout clItemContent,
      @NonNull ImageView ivItemImg, @NonNull TextView tvItemNum, @NonNull TextView tvItemTitle,
      @NonNull TextView tvItemUnit) {
    this.rootView = rootView;
    this.clHomeTodaySale = clHomeTodaySale;
    this.clItemContent = clItemContent;
    this.ivItemImg = ivItemImg;
    this.tvItemNum = tvItemNum;
    this.tvItemTitle = tvItemTitle;
    this.tvItemUnit = tvItemUnit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemHomeSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemHomeSaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_home_sale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemHomeSaleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The root is cast, not searched, and no id is set first. The first break happens only after
      // id is assigned below, so the throw always has an id to name. A root that is not a
      // ConstraintLayout fails here with ClassCastException.
      ConstraintLayout clHomeTodaySale = (ConstraintLayout) rootView;

      // This child is typed LinearLayout, so the layout must declare a LinearLayout or subclass
      // under clItemContent; any other class throws ClassCastException at the assignment.
      id = R.id.clItemContent;
      LinearLayout clItemContent = ViewBindings.findChildViewById(rootView, id);
      if (clItemContent == null) {
        break missingId;
      }

      id = R.id.ivItemImg;
      ImageView ivItemImg = ViewBindings.findChildViewById(rootView, id);
      if (ivItemImg == null) {
        break missingId;
      }

      id = R.id.tvItemNum;
      TextView tvItemNum = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNum == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tvItemUnit;
      TextView tvItemUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvItemUnit == null) {
        break missingId;
      }

      // clHomeTodaySale and the first argument are the same object, passed twice: once as the root
      // and once as a named field.
      return new AdapterItemHomeSaleBinding((ConstraintLayout) rootView, clHomeTodaySale,
          clItemContent, ivItemImg, tvItemNum, tvItemTitle, tvItemUnit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the views of the adapter_item_location_info layout, a LinearLayout root holding a card, an
 * image and a text view, to typed fields. Both inflate overloads end in bind, which looks up each
 * child by id and builds the instance only when every one is found, so a caller never gets a
 * partly filled binding. The fields and getRoot all point into the same inflated tree.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterItemLocationInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardPop;

  @NonNull
  public final ImageView ivReport;

  @NonNull
  public final LinearLayout llLocationPop;

  @NonNull
  public final TextView tvLocationInfo;

  private AdapterItemLocationInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardPop, @NonNull ImageView ivReport, @NonNull LinearLayout llLocationPop,
      @NonNull TextView tvLocationInfo) {
    this.rootView = rootView;
    this.cardPop = cardPop;
    this.ivReport = ivReport;
    this.llLocationPop = llLocationPop;
    this.tvLocationInfo = tvLocationInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemLocationInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemLocationInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for that
    // parent type. Attaching is done on the next lines instead, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_item_location_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemLocationInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup. A break out of this block therefore leaves id
    // naming the first view not found, checked in the order cardPop, ivReport, tvLocationInfo.
    missingId: {
      id = R.id.cardPop;
      CardView cardPop = ViewBindings.findChildViewById(rootView, id);
      if (cardPop == null) {
        break missingId;
      }

      id = R.id.ivReport;
      ImageView ivReport = ViewBindings.findChildViewById(rootView, id);
      if (ivReport == null) {
        break missingId;
      }

      // No lookup here: llLocationPop is the root itself, so it and getRoot return the same
      // object. The cast throws ClassCastException if the layout root is not a LinearLayout.
      LinearLayout llLocationPop = (LinearLayout) rootView;

      id = R.id.tvLocationInfo;
      TextView tvLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationInfo == null) {
        break missingId;
      }

      return new AdapterItemLocationInfoBinding((LinearLayout) rootView, cardPop, ivReport,
          llLocationPop, tvLocationInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

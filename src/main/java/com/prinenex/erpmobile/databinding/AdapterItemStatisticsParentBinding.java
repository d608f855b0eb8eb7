/*
 * Binds the adapter_item_statistics_parent layout, a LinearLayout root containing an ImageView, a
 * RecyclerView and two TextViews, to final public fields. Both inflate overloads inflate the
 * layout and end in bind. bind looks up ivOpen, rvChild, tvParentNum and tvParentTitle in that
 * order. It either builds an instance through the private constructor or throws a
 * NullPointerException naming the first absent view.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterItemStatisticsParentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOpen;

  /**
   * Holds a RecyclerView found inside this item's own layout. bind requires it just like the plain
   * views.
   */
  @NonNull
  public final RecyclerView rvChild;

  @NonNull
  public final TextView tvParentNum;

  @NonNull
  public final TextView tvParentTitle;

  private AdapterItemStatisticsParentBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivOpen,
      @NonNull RecyclerView rvChild, @NonNull TextView tvParentNum,
      @NonNull TextView tvParentTitle) {
    this.rootView = rootView;
    this.ivOpen = ivOpen;
    this.rvChild = rvChild;
    this.tvParentNum = tvParentNum;
    this.tvParentTitle = tvParentTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemStatisticsParentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemStatisticsParentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. parent only shapes layout params, and the optional add
    // below needs it non-null.
    View root = inflater.inflate(R.layout.adapter_item_statistics_parent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemStatisticsParentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivOpen;
      ImageView ivOpen = ViewBindings.findChildViewById(rootView, R.id.ivOpen);
      if (ivOpen == null) {
        break missingId;
      }

      // Checked second, so with both rvChild and tvParentTitle absent the message names rvChild.
      id = R.id.rvChild;
      RecyclerView rvChild = ViewBindings.findChildViewById(rootView, R.id.rvChild);
      if (rvChild == null) {
        break missingId;
      }

      id = R.id.tvParentNum;
      TextView tvParentNum = ViewBindings.findChildViewById(rootView, R.id.tvParentNum);
      if (tvParentNum == null) {
        break missingId;
      }

      id = R.id.tvParentTitle;
      TextView tvParentTitle = ViewBindings.findChildViewById(rootView, R.id.tvParentTitle);
      if (tvParentTitle == null) {
        break missingId;
      }

      // Succeeds only for a LinearLayout root; any other root class throws ClassCastException.
      return new AdapterItemStatisticsParentBinding((LinearLayout) rootView, ivOpen, rvChild,
          tvParentNum, tvParentTitle);
    }
    // getResourceName gives the full package:type/entry name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

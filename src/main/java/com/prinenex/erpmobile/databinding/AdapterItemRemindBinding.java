/*
 * Binds the adapter_item_remind layout: a ConstraintLayout root with one ImageView and four
 * TextViews, each kept in a final public field. The inflate overloads inflate the layout,
 * optionally add it to a parent, and then call bind, which can also be used on its own with a view
 * inflated elsewhere. bind looks the five children up in a fixed order. It either builds the
 * instance through the private constructor or throws on the first child it cannot find.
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

public final class AdapterItemRemindBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemIcon;

  @NonNull
  public final TextView tvItemRemindMsgDesc;

  @NonNull
  public final TextView tvItemRemindMsgNum;

  @NonNull
  public final TextView tvItemRemindMsgTime;

  @NonNull
  public final TextView tvItemRemindMsgTitle;

  /**
   * Private so that every instance comes from bind, after all five views were found.
   */
  private AdapterItemRemindBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivItemIcon,
      @NonNull TextView tvItemRemindMsgDesc, @NonNull TextView tvItemRemindMsgNum,
      @NonNull TextView tvItemRemindMsgTime, @NonNull TextView tvItemRemindMsgTitle) {
    this.rootView = rootView;
    this.ivItemIcon = ivItemIcon;
    this.tvItemRemindMsgDesc = tvItemRemindMsgDesc;
    this.tvItemRemindMsgNum = tvItemRemindMsgNum;
    this.tvItemRemindMsgTime = tvItemRemindMsgTime;
    this.tvItemRemindMsgTitle = tvItemRemindMsgTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding manually keeps the add optional. A true flag with a
    // null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.adapter_item_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemRemindBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // Lookup order decides which ID is reported. With both ivItemIcon and tvItemRemindMsgTime
      // missing, only ivItemIcon is named.
      id = R.id.ivItemIcon;
      ImageView ivItemIcon = ViewBindings.findChildViewById(rootView, R.id.ivItemIcon);
      if (ivItemIcon == null) {
        break missingId;
      }

      id = R.id.tvItemRemindMsgDesc;
      TextView tvItemRemindMsgDesc = ViewBindings.findChildViewById(rootView, R.id.tvItemRemindMsgDesc);
      if (tvItemRemindMsgDesc == null) {
        break missingId;
      }

      id = R.id.tvItemRemindMsgNum;
      TextView tvItemRemindMsgNum = ViewBindings.findChildViewById(rootView, R.id.tvItemRemindMsgNum);
      if (tvItemRemindMsgNum == null) {
        break missingId;
      }

      id = R.id.tvItemRemindMsgTime;
      TextView tvItemRemindMsgTime = ViewBindings.findChildViewById(rootView, R.id.tvItemRemindMsgTime);
      if (tvItemRemindMsgTime == null) {
        break missingId;
      }

      id = R.id.tvItemRemindMsgTitle;
      TextView tvItemRemindMsgTitle = ViewBindings.findChildViewById(rootView, R.id.tvItemRemindMsgTitle);
      if (tvItemRemindMsgTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the bound view is a ConstraintLayout.
      return new AdapterItemRemindBinding((ConstraintLayout) rootView, ivItemIcon,
          tvItemRemindMsgDesc, tvItemRemindMsgNum, tvItemRemindMsgTime, tvItemRemindMsgTitle);
    }
    // Only reached through a break, when id holds the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

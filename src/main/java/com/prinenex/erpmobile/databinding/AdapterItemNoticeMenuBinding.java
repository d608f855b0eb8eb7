/*
 * Gives typed, non-null access to the ConstraintLayout root and four child views of the
 * adapter_item_notice_menu layout. Both inflate overloads inflate the layout and pass its root to
 * bind, which callers may also use on a view inflated elsewhere. bind either returns a fully
 * populated instance or throws, so no field is ever left unset.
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

public final class AdapterItemNoticeMenuBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose ConstraintLayout return type holds because
   * bind casts the given view to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemNavigationMenuIcon;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvItemNavigationMenuTitle;

  @NonNull
  public final TextView tvUnReadNotice;

  private AdapterItemNoticeMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemNavigationMenuIcon, @NonNull ImageView ivRight,
      @NonNull TextView tvItemNavigationMenuTitle, @NonNull TextView tvUnReadNotice) {
    this.rootView = rootView;
    this.ivItemNavigationMenuIcon = ivItemNavigationMenuIcon;
    this.ivRight = ivRight;
    this.tvItemNavigationMenuTitle = tvItemNavigationMenuTitle;
    this.tvUnReadNotice = tvUnReadNotice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemNoticeMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the inflated root gets no layout params from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemNoticeMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent only supplies layout params, and the add is done
    // by hand below, which throws NullPointerException if attachToParent is true but parent is
    // null.
    View root = inflater.inflate(R.layout.adapter_item_notice_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemNoticeMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it names the view that failed. With
      // iv_right absent, the message ends in the resource name for R.id.iv_right.
      id = R.id.ivItemNavigationMenuIcon;
      ImageView ivItemNavigationMenuIcon = ViewBindings.findChildViewById(rootView, R.id.ivItemNavigationMenuIcon);
      if (ivItemNavigationMenuIcon == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, R.id.iv_right);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tvItemNavigationMenuTitle;
      TextView tvItemNavigationMenuTitle = ViewBindings.findChildViewById(rootView, R.id.tvItemNavigationMenuTitle);
      if (tvItemNavigationMenuTitle == null) {
        break missingId;
      }

      id = R.id.tvUnReadNotice;
      TextView tvUnReadNotice = ViewBindings.findChildViewById(rootView, R.id.tvUnReadNotice);
      if (tvUnReadNotice == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new AdapterItemNoticeMenuBinding((ConstraintLayout) rootView, ivItemNavigationMenuIcon,
          ivRight, tvItemNavigationMenuTitle, tvUnReadNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

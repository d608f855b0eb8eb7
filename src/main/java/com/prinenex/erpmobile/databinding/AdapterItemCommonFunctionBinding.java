/*
 * Wraps the views of one common function item in typed fields under a ConstraintLayout root: an
 * icon, a title, a right-hand image and a card. inflate builds the tree from
 * adapter_item_common_function and passes the root to bind. bind searches for each child in a
 * fixed order and either returns a fully filled binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterItemCommonFunctionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardNotice;

  @NonNull
  public final ImageView ivItemNavigationMenuIcon;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvItemNavigationMenuTitle;

  private AdapterItemCommonFunctionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardNotice, @NonNull ImageView ivItemNavigationMenuIcon,
      @NonNull ImageView ivRight, @NonNull TextView tvItemNavigationMenuTitle) {
    this.rootView = rootView;
    this.cardNotice = cardNotice;
    this.ivItemNavigationMenuIcon = ivItemNavigationMenuIcon;
    this.ivRight = ivRight;
    this.tvItemNavigationMenuTitle = tvItemNavigationMenuTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemCommonFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemCommonFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root take layout params from it;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_common_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemCommonFunctionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each step records its id before searching. A null result breaks to the throw after the
    // block, so once one child is missing the later children are never searched.
    missingId: {
      id = R.id.cardNotice;
      CardView cardNotice = ViewBindings.findChildViewById(rootView, id);
      if (cardNotice == null) {
        break missingId;
      }

      id = R.id.ivItemNavigationMenuIcon;
      ImageView ivItemNavigationMenuIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivItemNavigationMenuIcon == null) {
        break missingId;
      }

      // The field is ivRight but the layout id is iv_right, so search the layout for the
      // underscored name.
      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tvItemNavigationMenuTitle;
      TextView tvItemNavigationMenuTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNavigationMenuTitle == null) {
        break missingId;
      }

      // The root is cast rather than searched, so a layout whose root is not a ConstraintLayout
      // fails here with ClassCastException instead of the message below.
      return new AdapterItemCommonFunctionBinding((ConstraintLayout) rootView, cardNotice,
          ivItemNavigationMenuIcon, ivRight, tvItemNavigationMenuTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

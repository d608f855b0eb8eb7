/*
 * Binds the adapter_item_address layout: a ConstraintLayout with two ImageViews and two TextViews.
 * Either inflate overload creates the tree and passes it to bind, which finds each child by ID in
 * a fixed order. bind constructs the binding only when all four are present and otherwise throws,
 * naming the first one missing.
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

public final class AdapterItemAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvSearchAddress;

  @NonNull
  public final TextView tvSearchTitle;

  private AdapterItemAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSearch, @NonNull ImageView ivSelect, @NonNull TextView tvSearchAddress,
      @NonNull TextView tvSearchTitle) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.ivSelect = ivSelect;
    this.tvSearchAddress = tvSearchAddress;
    this.tvSearchTitle = tvSearchTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root even when a parent is given.
    // The parent is still used for layout params, and attaching is then decided by attachToParent.
    View root = inflater.inflate(R.layout.adapter_item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemAddressBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Before each search, id is set to the view being looked for. A break therefore leaves it
    // pointing at the missing view, and the four checks share one error path.
    missingId: {
      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tvSearchAddress;
      TextView tvSearchAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchAddress == null) {
        break missingId;
      }

      id = R.id.tvSearchTitle;
      TextView tvSearchTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      // rootView must itself be a ConstraintLayout for this cast to succeed; other root types fail
      // with ClassCastException.
      return new AdapterItemAddressBinding((ConstraintLayout) rootView, ivSearch, ivSelect,
          tvSearchAddress, tvSearchTitle);
    }
    // Converts the numeric ID into its package:id/name form for the message. If ivSelect is
    // missing, for example, the message ends in "id/ivSelect".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

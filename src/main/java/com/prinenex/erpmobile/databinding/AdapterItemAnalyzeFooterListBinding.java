/*
 * Binds the adapter_item_analyze_footer_list layout, a ConstraintLayout with an icon ImageView and
 * a title TextView. Inflation goes through either inflate overload into bind, which looks up both
 * children by ID. bind returns a binding only when both are found and otherwise throws with the
 * missing ID's name.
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

public final class AdapterItemAnalyzeFooterListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvItemFooterTitle;

  private AdapterItemAnalyzeFooterListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull TextView tvItemFooterTitle) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvItemFooterTitle = tvItemFooterTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemAnalyzeFooterListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemAnalyzeFooterListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using attachToRoot false keeps the returned view as the row root; the parent only supplies
    // layout params unless attachToParent adds the row afterwards.
    View root = inflater.inflate(R.layout.adapter_item_analyze_footer_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemAnalyzeFooterListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookups search only beneath the given rootView, so the tvItemFooterTitle ID, also used by
    // the footer layout, resolves within this row alone. id holds whichever lookup failed.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvItemFooterTitle;
      TextView tvItemFooterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFooterTitle == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other type fails this cast with
      // ClassCastException.
      return new AdapterItemAnalyzeFooterListBinding((ConstraintLayout) rootView, ivIcon,
          tvItemFooterTitle);
    }
    // Builds the message from the resource name of the ID left in id, e.g. "…:id/ivIcon" when the
    // icon view is not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the adapter_item_analyze_footer layout, a LinearLayout holding a RecyclerView and a title
 * TextView, to typed fields. The inflate overloads build the tree and defer to bind. bind requires
 * both children by ID and throws if either is absent, so callers can use both fields without null
 * checks.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterItemAnalyzeFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only the RecyclerView itself is bound; this class sets no adapter or layout manager on it, so
   * the caller must supply them.
   */
  @NonNull
  public final RecyclerView rvItemFooterList;

  @NonNull
  public final TextView tvItemFooterTitle;

  private AdapterItemAnalyzeFooterBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvItemFooterList, @NonNull TextView tvItemFooterTitle) {
    this.rootView = rootView;
    this.rvItemFooterList = rvItemFooterList;
    this.tvItemFooterTitle = tvItemFooterTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemAnalyzeFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemAnalyzeFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the footer root itself, sized with the parent's
    // layout params when a parent is given.
    View root = inflater.inflate(R.layout.adapter_item_analyze_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemAnalyzeFooterBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id records the current lookup, so a break leaves the ID of the missing view for the message
    // after the block; rvItemFooterList is checked first.
    missingId: {
      id = R.id.rvItemFooterList;
      RecyclerView rvItemFooterList = ViewBindings.findChildViewById(rootView, id);
      if (rvItemFooterList == null) {
        break missingId;
      }

      id = R.id.tvItemFooterTitle;
      TextView tvItemFooterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemFooterTitle == null) {
        break missingId;
      }

      // Requires rootView to be a LinearLayout; the cast throws ClassCastException otherwise.
      return new AdapterItemAnalyzeFooterBinding((LinearLayout) rootView, rvItemFooterList,
          tvItemFooterTitle);
    }
    // Reached only after a failed lookup; the resource name in the message, such as
    // "…:id/tvItemFooterTitle", identifies which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the adapter_item_analyze_heed layout: a LinearLayout with a title TextView and a value
 * TextView. The inflate overloads create the tree and pass it to bind. bind resolves both text
 * views by ID and throws naming the first missing one, so a constructed binding always has both.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterItemAnalyzeHeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvItemHeadTitle;

  @NonNull
  public final TextView tvItemHeadValue;

  private AdapterItemAnalyzeHeedBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvItemHeadTitle, @NonNull TextView tvItemHeadValue) {
    this.rootView = rootView;
    this.tvItemHeadTitle = tvItemHeadTitle;
    this.tvItemHeadValue = tvItemHeadValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemAnalyzeHeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemAnalyzeHeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is returned and bound;
    // attachToParent then adds it manually, which requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_analyze_heed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemAnalyzeHeedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is set before each search so that, after a break, the shared error path knows which of
    // the two views was not found; tvItemHeadTitle is checked first.
    missingId: {
      id = R.id.tvItemHeadTitle;
      TextView tvItemHeadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemHeadTitle == null) {
        break missingId;
      }

      id = R.id.tvItemHeadValue;
      TextView tvItemHeadValue = ViewBindings.findChildViewById(rootView, id);
      if (tvItemHeadValue == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout; other root types throw ClassCastException
      // here.
      return new AdapterItemAnalyzeHeedBinding((LinearLayout) rootView, tvItemHeadTitle,
          tvItemHeadValue);
    }
    // Maps the failing ID to its resource name, so a missing value view yields a message ending in
    // "id/tvItemHeadValue".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

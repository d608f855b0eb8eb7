/*
 * Binds the adapter_item_navigation layout, a LinearLayout root with a title and a nested
 * RecyclerView, to typed fields. inflate builds the tree and passes it to bind. bind resolves both
 * children by id and returns a full binding or throws naming the first missing one.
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

public final class AdapterItemNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind only finds this list and sets no adapter or layout manager on it. Those must be set
   * through this field before the list can show any items.
   */
  @NonNull
  public final RecyclerView rvItemNavigationMenu;

  @NonNull
  public final TextView tvItemNavigationTitle;

  private AdapterItemNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvItemNavigationMenu, @NonNull TextView tvItemNavigationTitle) {
    this.rootView = rootView;
    this.rvItemNavigationMenu = rvItemNavigationMenu;
    this.tvItemNavigationTitle = tvItemNavigationTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here, and it must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.adapter_item_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemNavigationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rvItemNavigationMenu;
      RecyclerView rvItemNavigationMenu = ViewBindings.findChildViewById(rootView, id);
      if (rvItemNavigationMenu == null) {
        break missingId;
      }

      id = R.id.tvItemNavigationTitle;
      TextView tvItemNavigationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNavigationTitle == null) {
        break missingId;
      }

      return new AdapterItemNavigationBinding((LinearLayout) rootView, rvItemNavigationMenu,
          tvItemNavigationTitle);
    }
    // id holds the lookup that failed; rvItemNavigationMenu is checked first, then
    // tvItemNavigationTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

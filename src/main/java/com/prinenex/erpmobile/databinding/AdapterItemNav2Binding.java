/*
 * Binds the adapter_item_nav2 layout, a LinearLayout root with an image and a text view, to typed
 * fields. inflate creates the tree, adds it to a parent only on request, and calls bind. bind
 * finds both children by id and either returns the binding or throws naming the first missing one.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterItemNav2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItemNva;

  @NonNull
  public final TextView tvItemNva;

  private AdapterItemNav2Binding(@NonNull LinearLayout rootView, @NonNull ImageView ivItemNva,
      @NonNull TextView tvItemNva) {
    this.rootView = rootView;
    this.ivItemNva = ivItemNva;
    this.tvItemNva = tvItemNva;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemNav2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build layout params for the root, so the container it is
    // later added to decides them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemNav2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_item_nav2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemNav2Binding bind(@NonNull View rootView) {
    int id;
    // Lookup order is ivItemNva, then tvItemNva. id is set before each lookup so a break reports
    // the right one.
    missingId: {
      id = R.id.ivItemNva;
      ImageView ivItemNva = ViewBindings.findChildViewById(rootView, id);
      if (ivItemNva == null) {
        break missingId;
      }

      id = R.id.tvItemNva;
      TextView tvItemNva = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNva == null) {
        break missingId;
      }

      return new AdapterItemNav2Binding((LinearLayout) rootView, ivItemNva, tvItemNva);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

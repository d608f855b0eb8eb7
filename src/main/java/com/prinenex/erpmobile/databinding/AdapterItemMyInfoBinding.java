/*
 * Binds the adapter_item_my_info layout, a LinearLayout root with one TextBoxView, to a typed
 * field. inflate builds the tree and bind looks up the single child by id, returning the binding
 * or throwing with that id's name.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prinenex.erpmobile.R;
import com.prinenex.widget.TextBoxView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterItemMyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The layout's view with this id must be a com.prinenex.widget.TextBoxView for the assignment in
   * bind to succeed.
   */
  @NonNull
  public final TextBoxView tbvItemInfo;

  private AdapterItemMyInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextBoxView tbvItemInfo) {
    this.rootView = rootView;
    this.tbvItemInfo = tbvItemInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; adding to it happens below.
    View root = inflater.inflate(R.layout.adapter_item_my_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMyInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tbvItemInfo;
      TextBoxView tbvItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (tbvItemInfo == null) {
        break missingId;
      }

      return new AdapterItemMyInfoBinding((LinearLayout) rootView, tbvItemInfo);
    }
    // With one lookup, any failure here always names tbvItemInfo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the adapter_item_lock_time layout, a RelativeLayout root with a divider view, a right-hand
 * image and a title, to typed fields. inflate creates the tree and hands it to bind. bind finds
 * the three children by id and either returns a full binding or throws naming the missing one.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterItemLockTimeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Held as a plain View, so any view type with this id in the layout satisfies the lookup.
   */
  @NonNull
  public final View dataBoxViewLine;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvTitle;

  private AdapterItemLockTimeBinding(@NonNull RelativeLayout rootView,
      @NonNull View dataBoxViewLine, @NonNull ImageView ivRight, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.dataBoxViewLine = dataBoxViewLine;
    this.ivRight = ivRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemLockTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemLockTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. When attachToParent is true the view is added
    // explicitly below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_lock_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemLockTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dataBoxViewLine;
      View dataBoxViewLine = ViewBindings.findChildViewById(rootView, id);
      if (dataBoxViewLine == null) {
        break missingId;
      }

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast assumes the layout root is a
      // RelativeLayout.
      return new AdapterItemLockTimeBinding((RelativeLayout) rootView, dataBoxViewLine, ivRight,
          tvTitle);
    }
    // id still holds the last id tried, so the message names the first missing view. For example,
    // if only tv_title is absent, the message names tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

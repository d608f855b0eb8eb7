/*
 * Wraps the views of one day state item, a type icon and two labels, in typed fields under a
 * LinearLayout root. inflate builds the tree from adapter_item_day_state and passes the root to
 * bind, which looks up the children and either returns a filled binding or throws naming the first
 * missing id. The field llAppealStateBg is the root itself, so setting its background changes the
 * whole item.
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

public final class AdapterItemDayStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivTypeIcon;

  @NonNull
  public final LinearLayout llAppealStateBg;

  @NonNull
  public final TextView tvStateName;

  @NonNull
  public final TextView tvTypeName;

  private AdapterItemDayStateBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTypeIcon, @NonNull LinearLayout llAppealStateBg,
      @NonNull TextView tvStateName, @NonNull TextView tvTypeName) {
    this.rootView = rootView;
    this.ivTypeIcon = ivTypeIcon;
    this.llAppealStateBg = llAppealStateBg;
    this.tvStateName = tvStateName;
    this.tvTypeName = tvTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemDayStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemDayStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent; otherwise parent only supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.adapter_item_day_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemDayStateBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.ivTypeIcon;
      ImageView ivTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTypeIcon == null) {
        break missingId;
      }

      // Not looked up: the root is cast and stored here, so llAppealStateBg and getRoot() return
      // the same object, and this step cannot break out of the block. A root of another class
      // throws ClassCastException here.
      LinearLayout llAppealStateBg = (LinearLayout) rootView;

      id = R.id.tvStateName;
      TextView tvStateName = ViewBindings.findChildViewById(rootView, id);
      if (tvStateName == null) {
        break missingId;
      }

      id = R.id.tvTypeName;
      TextView tvTypeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTypeName == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding's root and once as llAppealStateBg.
      return new AdapterItemDayStateBinding((LinearLayout) rootView, ivTypeIcon, llAppealStateBg,
          tvStateName, tvTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

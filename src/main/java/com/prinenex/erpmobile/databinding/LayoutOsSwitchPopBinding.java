/*
 * Binds a popup layout whose FrameLayout root contains a CardView, a RecyclerView and a text view.
 * inflate loads R.layout.layout_os_switch_pop and passes the root to bind. bind finds the three
 * views in order and either returns the binding or throws an exception naming the first id not
 * found.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutOsSwitchPopBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardTip;

  @NonNull
  public final RecyclerView rvOS;

  @NonNull
  public final TextView tvTips;

  /**
   * Only bind calls this, after all three lookups succeed, so cardTip, rvOS and tvTips are
   * non-null.
   */
  private LayoutOsSwitchPopBinding(@NonNull FrameLayout rootView, @NonNull CardView cardTip,
      @NonNull RecyclerView rvOS, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.cardTip = cardTip;
    this.rvOS = rvOS;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOsSwitchPopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOsSwitchPopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root for that container; attachment happens only
    // through addView below, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.layout_os_switch_pop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOsSwitchPopBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // If cardTip is present but rvOS is not, the break leaves id as R.id.rvOS and tvTips is never
    // looked up.
    missingId: {
      id = R.id.cardTip;
      CardView cardTip = ViewBindings.findChildViewById(rootView, id);
      if (cardTip == null) {
        break missingId;
      }

      id = R.id.rvOS;
      RecyclerView rvOS = ViewBindings.findChildViewById(rootView, id);
      if (rvOS == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast without a check, so a root other than a FrameLayout throws
      // ClassCastException here.
      return new LayoutOsSwitchPopBinding((FrameLayout) rootView, cardTip, rvOS, tvTips);
    }
    // Maps the failing id to its package:type/name string so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

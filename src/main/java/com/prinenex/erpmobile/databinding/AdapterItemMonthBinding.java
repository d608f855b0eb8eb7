/*
 * Binds the adapter_item_month layout, a LinearLayout root holding a card and a month label, to
 * typed fields. inflate builds the tree and hands it to bind. bind finds both children by id and
 * constructs the binding only when both exist; otherwise it throws naming the missing id.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterItemMonthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as CardView, so the view with this id in the layout must be a CardView or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CardView cardSelectBg;

  @NonNull
  public final TextView tvMonth;

  private AdapterItemMonthBinding(@NonNull LinearLayout rootView, @NonNull CardView cardSelectBg,
      @NonNull TextView tvMonth) {
    this.rootView = rootView;
    this.cardSelectBg = cardSelectBg;
    this.tvMonth = tvMonth;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemMonthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMonthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. With attachToParent true the view is added below, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.adapter_item_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemMonthBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cardSelectBg;
      CardView cardSelectBg = ViewBindings.findChildViewById(rootView, id);
      if (cardSelectBg == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      return new AdapterItemMonthBinding((LinearLayout) rootView, cardSelectBg, tvMonth);
    }
    // Reached only by a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds references to the ConstraintLayout root and the three TextViews of the
 * adapter_item_privacy layout. Creation always goes through bind, either directly or after one of
 * the inflate overloads has inflated the layout. bind checks tvPrivacyContent, tvPrivacyState and
 * tvPrivacyTitle in that order before calling the private constructor. A layout lacking any of
 * them yields a NullPointerException instead of an instance.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterItemPrivacyBinding implements ViewBinding {
  /**
   * Returned as is by getRoot. It is the same view object that bind received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvPrivacyContent;

  @NonNull
  public final TextView tvPrivacyState;

  @NonNull
  public final TextView tvPrivacyTitle;

  private AdapterItemPrivacyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvPrivacyContent, @NonNull TextView tvPrivacyState,
      @NonNull TextView tvPrivacyTitle) {
    this.rootView = rootView;
    this.tvPrivacyContent = tvPrivacyContent;
    this.tvPrivacyState = tvPrivacyState;
    this.tvPrivacyTitle = tvPrivacyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false whatever attachToParent says, so the inflater never attaches.
    // The optional add below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemPrivacyBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.tvPrivacyContent;
      TextView tvPrivacyContent = ViewBindings.findChildViewById(rootView, R.id.tvPrivacyContent);
      if (tvPrivacyContent == null) {
        break missingId;
      }

      // Reached only if tvPrivacyContent was found. A failure here leaves id pointing at
      // tvPrivacyState for the message.
      id = R.id.tvPrivacyState;
      TextView tvPrivacyState = ViewBindings.findChildViewById(rootView, R.id.tvPrivacyState);
      if (tvPrivacyState == null) {
        break missingId;
      }

      id = R.id.tvPrivacyTitle;
      TextView tvPrivacyTitle = ViewBindings.findChildViewById(rootView, R.id.tvPrivacyTitle);
      if (tvPrivacyTitle == null) {
        break missingId;
      }

      return new AdapterItemPrivacyBinding((ConstraintLayout) rootView, tvPrivacyContent,
          tvPrivacyState, tvPrivacyTitle);
    }
    // getResourceName resolves the failed id to its package:type/entry name, for example ending in
    // id/tvPrivacyTitle when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_annex_preview layout. inflate builds the view tree, and bind fetches the
 * FrameLayout flAnnexContent and the NavBarView navFile by id under a LinearLayout root. A missing
 * view makes bind throw NullPointerException naming its resource, with the views checked in the
 * order listed.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.prinenex.erpmobile.R;
import com.prinenex.widget.NavBarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAnnexPreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAnnexContent;

  @NonNull
  public final NavBarView navFile;

  private ActivityAnnexPreviewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAnnexContent, @NonNull NavBarView navFile) {
    this.rootView = rootView;
    this.flAnnexContent = flAnnexContent;
    this.navFile = navFile;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAnnexPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAnnexPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind gets the root; parent must be non-null when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_annex_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAnnexPreviewBinding bind(@NonNull View rootView) {
    int id;
    // navFile is looked up only after flAnnexContent was found, so the first missing id is the one
    // reported.
    missingId: {
      id = R.id.flAnnexContent;
      FrameLayout flAnnexContent = ViewBindings.findChildViewById(rootView, id);
      if (flAnnexContent == null) {
        break missingId;
      }

      id = R.id.navFile;
      NavBarView navFile = ViewBindings.findChildViewById(rootView, id);
      if (navFile == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityAnnexPreviewBinding((LinearLayout) rootView, flAnnexContent, navFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

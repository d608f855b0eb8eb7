/*
 * Gives typed access to the activity_my_info layout. inflate builds the tree and passes its root
 * to bind, which looks up three views under the LinearLayout root and constructs the binding only
 * if every one is present.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMyInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageFilterView ivMyAvatar;

  @NonNull
  public final RecyclerView rvInfoDetails;

  @NonNull
  public final TextView tvAvatar;

  /**
   * Private, so instances come only from bind, after its null checks.
   */
  private ActivityMyInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageFilterView ivMyAvatar,
      @NonNull RecyclerView rvInfoDetails, @NonNull TextView tvAvatar) {
    this.rootView = rootView;
    this.ivMyAvatar = ivMyAvatar;
    this.rvInfoDetails = rvInfoDetails;
    this.tvAvatar = tvAvatar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent only shapes the LayoutParams. Adding the view happens on the next line, and
    // it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_my_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order ivMyAvatar, rvInfoDetails, tvAvatar. The first null breaks out with
    // id still set to that view's id.
    missingId: {
      id = R.id.ivMyAvatar;
      ImageFilterView ivMyAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivMyAvatar == null) {
        break missingId;
      }

      id = R.id.rvInfoDetails;
      RecyclerView rvInfoDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvInfoDetails == null) {
        break missingId;
      }

      id = R.id.tvAvatar;
      TextView tvAvatar = ViewBindings.findChildViewById(rootView, id);
      if (tvAvatar == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, and any other root class throws
      // ClassCastException.
      return new ActivityMyInfoBinding((LinearLayout) rootView, ivMyAvatar, rvInfoDetails,
          tvAvatar);
    }
    // Only runs after a break. For example, a missing tvAvatar produces a message ending with
    // ":id/tvAvatar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the frame_fingerlogin_bottom layout, a RelativeLayout root with two TextViews and a plain
 * View that it looks up by ID. Creation always passes through bind, which assigns the final fields
 * once and throws on the first child it cannot find. A returned instance therefore has every field
 * set.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.erpmobile.R;

public final class FrameFingerloginBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvChangeUser;

  @NonNull
  public final TextView tvUseFingerLogin;

  /**
   * Both the field and its resource ID are named view; it is typed as View, so a widget of any
   * kind with that ID matches.
   */
  @NonNull
  public final View view;

  private FrameFingerloginBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvChangeUser, @NonNull TextView tvUseFingerLogin, @NonNull View view) {
    this.rootView = rootView;
    this.tvChangeUser = tvChangeUser;
    this.tvUseFingerLogin = tvUseFingerLogin;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameFingerloginBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameFingerloginBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false during inflation and the view is added by hand, so bind gets this
    // layout's root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.frame_fingerlogin_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameFingerloginBottomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      // The layout IDs carry underscores that the field names drop, e.g. tv_changeUser becomes
      // tvChangeUser.
      id = R.id.tv_changeUser;
      TextView tvChangeUser = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeUser == null) {
        break missingId;
      }

      id = R.id.tv_useFingerLogin;
      TextView tvUseFingerLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvUseFingerLogin == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new FrameFingerloginBottomBinding((RelativeLayout) rootView, tvChangeUser,
          tvUseFingerLogin, view);
    }
    // A layout lacking tv_useFingerLogin, for example, yields a message ending in
    // id/tv_useFingerLogin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the activity_number_lock_time layout. inflate builds the tree and hands
 * the root to bind, which looks up a NavBarView and a RecyclerView under the LinearLayout root. It
 * constructs the binding only when both exist.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.erpmobile.R;
import com.prinenex.widget.NavBarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNumberLockTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavBarView nvBar;

  @NonNull
  public final RecyclerView rvlocktime;

  /**
   * Private, so the only path to an instance is bind, after both views were checked for null.
   */
  private ActivityNumberLockTimeBinding(@NonNull LinearLayout rootView, @NonNull NavBarView nvBar,
      @NonNull RecyclerView rvlocktime) {
    this.rootView = rootView;
    this.nvBar = nvBar;
    this.rvlocktime = rvlocktime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNumberLockTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNumberLockTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides LayoutParams. Attaching is done next, and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_number_lock_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNumberLockTimeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // nvBar is looked up before rvlocktime. If nvBar is missing, rvlocktime is never looked up and
    // the error names nvBar.
    missingId: {
      id = R.id.nvBar;
      NavBarView nvBar = ViewBindings.findChildViewById(rootView, id);
      if (nvBar == null) {
        break missingId;
      }

      id = R.id.rvlocktime;
      RecyclerView rvlocktime = ViewBindings.findChildViewById(rootView, id);
      if (rvlocktime == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException for any other class.
      return new ActivityNumberLockTimeBinding((LinearLayout) rootView, nvBar, rvlocktime);
    }
    // For example, a layout that has nvBar but lacks rvlocktime yields a message ending with
    // ":id/rvlocktime".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Maps the fragment_home layout onto six typed fields: the status layout, the refresh container,
 * the navigation bar, the switch row with its icon, and its label. Callers get an instance either
 * from inflate, which inflates the layout and forwards the root to bind, or from bind on an
 * existing root. bind checks the six ids in declaration order and stops at the first absent one,
 * reporting its resource name in a NullPointerException. The private constructor runs only when
 * none is missing.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinenex.erpmobile.R;
import com.prinenex.widget.NavBarView;
import com.prinenex.widget.statuslayout.StatusLayout;

public final class FragmentHomeBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts whatever root it receives to that class; a
   * different root class throws ClassCastException after the lookups.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final StatusLayout homeStatus;

  @NonNull
  public final ImageView ivOpenDown;

  @NonNull
  public final LinearLayout llSwitchOS;

  @NonNull
  public final NavBarView nvaHome;

  @NonNull
  public final SmartRefreshLayout smartHome;

  @NonNull
  public final TextView tvSwitchOS;

  private FragmentHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull StatusLayout homeStatus, @NonNull ImageView ivOpenDown,
      @NonNull LinearLayout llSwitchOS, @NonNull NavBarView nvaHome,
      @NonNull SmartRefreshLayout smartHome, @NonNull TextView tvSwitchOS) {
    this.rootView = rootView;
    this.homeStatus = homeStatus;
    this.ivOpenDown = ivOpenDown;
    this.llSwitchOS = llSwitchOS;
    this.nvaHome = nvaHome;
    this.smartHome = smartHome;
    this.tvSwitchOS = tvSwitchOS;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with a null parent, LayoutInflater ignores the root element's layout_
    // attributes, and nothing is added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attachment happens on the next lines, so
    // attachToParent true requires a non-null parent or addView throws.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A break from any lookup exits this block with id still set to the view that was not found,
    // so the throw can name it.
    missingId: {
      id = R.id.homeStatus;
      StatusLayout homeStatus = ViewBindings.findChildViewById(rootView, id);
      if (homeStatus == null) {
        break missingId;
      }

      id = R.id.ivOpenDown;
      ImageView ivOpenDown = ViewBindings.findChildViewById(rootView, id);
      if (ivOpenDown == null) {
        break missingId;
      }

      id = R.id.llSwitchOS;
      LinearLayout llSwitchOS = ViewBindings.findChildViewById(rootView, id);
      if (llSwitchOS == null) {
        break missingId;
      }

      id = R.id.nvaHome;
      NavBarView nvaHome = ViewBindings.findChildViewById(rootView, id);
      if (nvaHome == null) {
        break missingId;
      }

      id = R.id.smartHome;
      SmartRefreshLayout smartHome = ViewBindings.findChildViewById(rootView, id);
      if (smartHome == null) {
        break missingId;
      }

      id = R.id.tvSwitchOS;
      TextView tvSwitchOS = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchOS == null) {
        break missingId;
      }

      // All six locals are non-null at this point, which is the invariant behind the NonNull
      // fields.
      return new FragmentHomeBinding((ConstraintLayout) rootView, homeStatus, ivOpenDown,
          llSwitchOS, nvaHome, smartHome, tvSwitchOS);
    }
    // Reached only through a break. For example, with smartHome absent the first four lookups
    // succeed, id equals R.id.smartHome, and the message ends with id/smartHome.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

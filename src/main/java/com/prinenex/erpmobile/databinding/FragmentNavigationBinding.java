/*
 * Wraps the fragment_navigation layout, whose root must be a LinearLayout, and holds typed
 * references to its five required child views. Callers either inflate the layout through one of
 * the two inflate overloads or hand an already inflated root to bind. Both paths end in bind,
 * which looks up each child by ID and builds the object only when every lookup succeeds. The
 * references are final, so one instance belongs to one inflated view tree.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.CommonTabLayout;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinenex.erpmobile.R;
import com.prinenex.widget.NavBarView;

public final class FragmentNavigationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NavBarView navNavigation;

  @NonNull
  public final SmartRefreshLayout navSmart;

  @NonNull
  public final RecyclerView rvNavigation;

  @NonNull
  public final CommonTabLayout tbNavigation;

  @NonNull
  public final TabLayout tbNavigationSliding;

  /**
   * Private so that within this class bind is the only caller, and every field therefore comes
   * from the same tree.
   */
  private FragmentNavigationBinding(@NonNull LinearLayout rootView, @NonNull NavBarView navNavigation,
      @NonNull SmartRefreshLayout navSmart, @NonNull RecyclerView rvNavigation,
      @NonNull CommonTabLayout tbNavigation, @NonNull TabLayout tbNavigationSliding) {
    this.rootView = rootView;
    this.navNavigation = navNavigation;
    this.navSmart = navSmart;
    this.rvNavigation = rvNavigation;
    this.tbNavigation = tbNavigation;
    this.tbNavigationSliding = tbNavigationSliding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout parameters from a container and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so the root handed to bind
    // is this layout's own root rather than the parent, while the parent still supplies layout
    // parameters; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNavigationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.navNavigation;
      NavBarView navNavigation = ViewBindings.findChildViewById(rootView, id);
      if (navNavigation == null) {
        break missingId;
      }

      id = R.id.navSmart;
      SmartRefreshLayout navSmart = ViewBindings.findChildViewById(rootView, id);
      if (navSmart == null) {
        break missingId;
      }

      id = R.id.rvNavigation;
      RecyclerView rvNavigation = ViewBindings.findChildViewById(rootView, id);
      if (rvNavigation == null) {
        break missingId;
      }

      id = R.id.tbNavigation;
      CommonTabLayout tbNavigation = ViewBindings.findChildViewById(rootView, id);
      if (tbNavigation == null) {
        break missingId;
      }

      id = R.id.tbNavigationSliding;
      TabLayout tbNavigationSliding = ViewBindings.findChildViewById(rootView, id);
      if (tbNavigationSliding == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new FragmentNavigationBinding((LinearLayout) rootView, navNavigation, navSmart,
          rvNavigation, tbNavigation, tbNavigationSliding);
    }
    // Reached only after a break, with id holding the first missing view's ID; with rvNavigation
    // absent, the message ends in a name of the form package:id/rvNavigation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_debug layout to typed references. inflate turns that layout into a view tree
 * and hands its root to bind. bind requires three children, debugContent, homeScrollView and
 * navDebug, and only then builds the binding around the root cast to LinearLayout. A missing child
 * ends bind with an exception naming its id, so a partly filled binding is never returned.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.prinenex.erpmobile.R;
import com.prinenex.widget.NavBarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityDebugBinding implements ViewBinding {
  /**
   * Private and read only through getRoot, whose return type is narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView debugContent;

  @NonNull
  public final NestedScrollView homeScrollView;

  @NonNull
  public final NavBarView navDebug;

  /**
   * Private, so every instance comes from bind after its three null checks.
   */
  private ActivityDebugBinding(@NonNull LinearLayout rootView, @NonNull TextView debugContent,
      @NonNull NestedScrollView homeScrollView, @NonNull NavBarView navDebug) {
    this.rootView = rootView;
    this.debugContent = debugContent;
    this.homeScrollView = homeScrollView;
    this.navDebug = navDebug;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false means the root is returned detached and gets no layout
    // params derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the view is attached by the explicit addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    missingId: {
      id = R.id.debug_content;
      TextView debugContent = ViewBindings.findChildViewById(rootView, id);
      if (debugContent == null) {
        break missingId;
      }

      id = R.id.homeScrollView;
      NestedScrollView homeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (homeScrollView == null) {
        break missingId;
      }

      id = R.id.navDebug;
      NavBarView navDebug = ViewBindings.findChildViewById(rootView, id);
      if (navDebug == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all three
      // lookups have passed.
      return new ActivityDebugBinding((LinearLayout) rootView, debugContent, homeScrollView,
          navDebug);
    }
    // Example: if debug_content and homeScrollView resolve but navDebug does not, id is
    // R.id.navDebug and the message ends with its package:id/navDebug resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

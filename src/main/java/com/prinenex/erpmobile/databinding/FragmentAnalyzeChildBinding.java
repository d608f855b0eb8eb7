/*
 * Binds the fragment_analyze_child layout, a LinearLayout root holding a MyWebView and a
 * NavBarView, into one object with final, non-null references. inflate creates the tree and hands
 * its root to bind, which returns a binding only when both views are found and otherwise throws.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.widget.MyWebView;
import com.prinenex.widget.NavBarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAnalyzeChildBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MyWebView analyzeWeb;

  @NonNull
  public final NavBarView navAnalyze;

  private FragmentAnalyzeChildBinding(@NonNull LinearLayout rootView,
      @NonNull MyWebView analyzeWeb, @NonNull NavBarView navAnalyze) {
    this.rootView = rootView;
    this.analyzeWeb = analyzeWeb;
    this.navAnalyze = navAnalyze;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAnalyzeChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAnalyzeChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters from parent while
    // keeping it detached until the explicit addView below.
    View root = inflater.inflate(R.layout.fragment_analyze_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAnalyzeChildBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id below.
    int id;
    missingId: {
      id = R.id.analyzeWeb;
      // The result is cast to MyWebView at this assignment, so a view with this id but another
      // class throws ClassCastException instead of taking the missing-id path.
      MyWebView analyzeWeb = ViewBindings.findChildViewById(rootView, id);
      if (analyzeWeb == null) {
        break missingId;
      }

      id = R.id.navAnalyze;
      NavBarView navAnalyze = ViewBindings.findChildViewById(rootView, id);
      if (navAnalyze == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout root is not a LinearLayout.
      return new FragmentAnalyzeChildBinding((LinearLayout) rootView, analyzeWeb, navAnalyze);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

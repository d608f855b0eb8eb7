/*
 * Binds the fragment_team_statistics layout, a ConstraintLayout root holding a single MyWebView
 * under the ID tbswb. Both inflate overloads funnel into bind, which throws a NullPointerException
 * naming that ID if the web view is not found below the root.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.widget.MyWebView;

public final class FragmentTeamStatisticsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MyWebView tbswb;

  private FragmentTeamStatisticsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MyWebView tbswb) {
    this.rootView = rootView;
    this.tbswb = tbswb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTeamStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTeamStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false and adds the view manually, so the binding's root is this
    // layout's root, never the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_team_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamStatisticsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.tbswb;
      MyWebView tbswb = ViewBindings.findChildViewById(rootView, id);
      if (tbswb == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new FragmentTeamStatisticsBinding((ConstraintLayout) rootView, tbswb);
    }
    // With only one lookup, this is reached only when tbswb is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

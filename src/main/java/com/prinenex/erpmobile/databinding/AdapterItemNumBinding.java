/*
 * Wraps the adapter_item_num layout, whose RelativeLayout root holds a single required TextView
 * exposed as btNum. The inflate overloads inflate the layout and finish in bind, the only place
 * that view is looked up.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterItemNumBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btNum;

  private AdapterItemNumBinding(@NonNull RelativeLayout rootView, @NonNull TextView btNum) {
    this.rootView = rootView;
    this.btNum = btNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. attachToParent true with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.adapter_item_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemNumBinding bind(@NonNull View rootView) {
    TextView btNum = ViewBindings.findChildViewById(rootView, R.id.bt_num);
    // With one required view the missing case is reported directly, naming R.id.bt_num through
    // getResourceName.
    if (btNum == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.bt_num);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if rootView is not a RelativeLayout.
    return new AdapterItemNumBinding((RelativeLayout) rootView, btNum);
  }
}

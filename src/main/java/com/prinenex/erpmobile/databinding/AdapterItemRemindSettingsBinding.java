/*
 * Binds the adapter_item_remind_settings layout: a LinearLayout root holding an included view
 * wrapped as a NotDataBinding, a RecyclerView and a TextView. The inflate overloads inflate the
 * layout and pass its root to bind. bind finds each child in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import binding.NotDataBinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterItemRemindSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not a view but a nested binding object built from the included view with ID notData.
   */
  @NonNull
  public final NotDataBinding notData;

  @NonNull
  public final RecyclerView rvRemindListSetting;

  @NonNull
  public final TextView tvItemRemindTitle;

  private AdapterItemRemindSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull NotDataBinding notData, @NonNull RecyclerView rvRemindListSetting,
      @NonNull TextView tvItemRemindTitle) {
    this.rootView = rootView;
    this.notData = notData;
    this.rvRemindListSetting = rvRemindListSetting;
    this.tvItemRemindTitle = tvItemRemindTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemRemindSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemRemindSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent only controls the manual add below. parent must be non-null when it is true.
    View root = inflater.inflate(R.layout.adapter_item_remind_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemRemindSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.notData;
      // Fetched as a plain View because it is not stored directly; only its nested binding is
      // kept.
      View notData = ViewBindings.findChildViewById(rootView, R.id.notData);
      if (notData == null) {
        break missingId;
      }
      // Bound immediately, before rvRemindListSetting and tvItemRemindTitle are looked up. An
      // exception from NotDataBinding.bind therefore surfaces ahead of any missing-view error for
      // those two.
      NotDataBinding binding_notData = NotDataBinding.bind(notData);

      id = R.id.rvRemindListSetting;
      RecyclerView rvRemindListSetting = ViewBindings.findChildViewById(rootView, R.id.rvRemindListSetting);
      if (rvRemindListSetting == null) {
        break missingId;
      }

      id = R.id.tvItemRemindTitle;
      TextView tvItemRemindTitle = ViewBindings.findChildViewById(rootView, R.id.tvItemRemindTitle);
      if (tvItemRemindTitle == null) {
        break missingId;
      }

      // Receives the nested binding rather than the raw notData view. The cast fails for a root
      // that is not a LinearLayout.
      return new AdapterItemRemindSettingsBinding((LinearLayout) rootView, binding_notData,
          rvRemindListSetting, tvItemRemindTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

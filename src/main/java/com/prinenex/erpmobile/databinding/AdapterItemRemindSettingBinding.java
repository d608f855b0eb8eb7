/*
 * Binds the adapter_item_remind_setting layout, whose ConstraintLayout root contains an ImageView,
 * a SwitchCompat and a TextView, into an object with one final field per view. Both inflate
 * overloads inflate that layout and delegate to bind. bind checks the three children in order and
 * throws a NullPointerException naming the first one missing, so a returned instance always has
 * all three set.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterItemRemindSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivItemSettingIcon;

  /**
   * Typed as SwitchCompat, so bind's lookup must find a view of that class. A view of another
   * class under the same ID would fail the assignment with ClassCastException.
   */
  @NonNull
  public final SwitchCompat swMinePushMsg;

  @NonNull
  public final TextView tvItemRemindMsgTitle;

  private AdapterItemRemindSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivItemSettingIcon, @NonNull SwitchCompat swMinePushMsg,
      @NonNull TextView tvItemRemindMsgTitle) {
    this.rootView = rootView;
    this.ivItemSettingIcon = ivItemSettingIcon;
    this.swMinePushMsg = swMinePushMsg;
    this.tvItemRemindMsgTitle = tvItemRemindMsgTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemRemindSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemRemindSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params to the inflater. Attaching, if requested, is done
    // separately and requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_remind_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemRemindSettingBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.ivItemSettingIcon;
      ImageView ivItemSettingIcon = ViewBindings.findChildViewById(rootView, R.id.ivItemSettingIcon);
      if (ivItemSettingIcon == null) {
        break missingId;
      }

      // Reached after ivItemSettingIcon was found. If the switch is missing, id names
      // swMinePushMsg in the message.
      id = R.id.swMinePushMsg;
      SwitchCompat swMinePushMsg = ViewBindings.findChildViewById(rootView, R.id.swMinePushMsg);
      if (swMinePushMsg == null) {
        break missingId;
      }

      id = R.id.tvItemRemindMsgTitle;
      TextView tvItemRemindMsgTitle = ViewBindings.findChildViewById(rootView, R.id.tvItemRemindMsgTitle);
      if (tvItemRemindMsgTitle == null) {
        break missingId;
      }

      // ClassCastException results if rootView is not a ConstraintLayout.
      return new AdapterItemRemindSettingBinding((ConstraintLayout) rootView, ivItemSettingIcon,
          swMinePushMsg, tvItemRemindMsgTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the adapter_bt_device layout, a RelativeLayout holding one ImageView and two TextViews, to
 * typed fields. Both inflate overloads delegate to bind, which requires all three children by ID
 * and throws on the first one absent. A returned binding therefore never holds a null view.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterBtDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBluetooth;

  @NonNull
  public final TextView txtAdapterBtAddress;

  @NonNull
  public final TextView txtAdapterBtName;

  private AdapterBtDeviceBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBluetooth,
      @NonNull TextView txtAdapterBtAddress, @NonNull TextView txtAdapterBtName) {
    this.rootView = rootView;
    this.ivBluetooth = ivBluetooth;
    this.txtAdapterBtAddress = txtAdapterBtAddress;
    this.txtAdapterBtName = txtAdapterBtName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBtDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBtDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the root take the parent's layout params while
    // the call still returns the root itself rather than the parent. Attaching is then done by
    // hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_bt_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBtDeviceBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is reassigned before every lookup so the code after the block reports the view that
    // caused the break. With both text views missing, only txt_adapter_bt_address is named,
    // because it is checked first.
    missingId: {
      id = R.id.iv_bluetooth;
      ImageView ivBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetooth == null) {
        break missingId;
      }

      id = R.id.txt_adapter_bt_address;
      TextView txtAdapterBtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAdapterBtAddress == null) {
        break missingId;
      }

      id = R.id.txt_adapter_bt_name;
      TextView txtAdapterBtName = ViewBindings.findChildViewById(rootView, id);
      if (txtAdapterBtName == null) {
        break missingId;
      }

      // Requires rootView itself to be a RelativeLayout; any other view type makes this cast throw
      // ClassCastException.
      return new AdapterBtDeviceBinding((RelativeLayout) rootView, ivBluetooth,
          txtAdapterBtAddress, txtAdapterBtName);
    }
    // For example, if only txt_adapter_bt_name is absent, id still holds R.id.txt_adapter_bt_name,
    // and the message ends with that name in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

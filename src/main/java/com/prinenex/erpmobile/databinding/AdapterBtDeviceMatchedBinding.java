/*
 * Binds the adapter_bt_device_matched layout: a RelativeLayout with two ImageViews and two
 * TextViews. It uses the same view IDs as the plain device row plus connectDevice. The inflate
 * overloads produce the view tree and hand it to bind, which resolves all four children by ID
 * before the private constructor stores them. If any child is missing, bind throws instead of
 * returning a partial binding.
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

public final class AdapterBtDeviceMatchedBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Looked up first in bind, so a layout lacking it is reported under this ID even if other views
   * are missing too.
   */
  @NonNull
  public final ImageView connectDevice;

  @NonNull
  public final ImageView ivBluetooth;

  @NonNull
  public final TextView txtAdapterBtAddress;

  @NonNull
  public final TextView txtAdapterBtName;

  private AdapterBtDeviceMatchedBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView connectDevice, @NonNull ImageView ivBluetooth,
      @NonNull TextView txtAdapterBtAddress, @NonNull TextView txtAdapterBtName) {
    this.rootView = rootView;
    this.connectDevice = connectDevice;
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
  public static AdapterBtDeviceMatchedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBtDeviceMatchedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated row root, not the parent; the
    // parent only supplies layout params unless attachToParent adds the row afterwards.
    View root = inflater.inflate(R.layout.adapter_bt_device_matched, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBtDeviceMatchedBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // The labeled block exits to one shared error path. id always holds the ID of the lookup in
    // progress, so the exception names the first of the four views that is not found.
    missingId: {
      id = R.id.connectDevice;
      ImageView connectDevice = ViewBindings.findChildViewById(rootView, id);
      if (connectDevice == null) {
        break missingId;
      }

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

      // Casts rootView to RelativeLayout, so bind only accepts a view of that type as the root.
      return new AdapterBtDeviceMatchedBinding((RelativeLayout) rootView, connectDevice, ivBluetooth,
          txtAdapterBtAddress, txtAdapterBtName);
    }
    // getResourceName maps the failed ID back to its resource name, so the exception message reads
    // like "Missing required view with ID: com.prinenex.erpmobile:id/connectDevice".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

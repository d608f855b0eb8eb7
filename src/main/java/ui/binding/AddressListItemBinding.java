/*
 * Holds typed references to the views of the address list item layout: a LinearLayout root and two
 * TextViews. Both inflate overloads build the layout and hand it to bind. bind looks up each child
 * by id and throws if any is missing, so a constructed instance comes from bind only when every
 * field was found. Callers use getRoot for the view to show and the fields to set its text.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AddressListItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvSearchAddress;

  @NonNull
  public final TextView tvSearchTitle;

  public AddressListItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSearchAddress, @NonNull TextView tvSearchTitle) {
    this.rootView = rootView;
    this.tvSearchAddress = tvSearchAddress;
    this.tvSearchTitle = tvSearchTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false lets the parent supply only layout parameters; the view is added
    // manually when asked. Passing true with a null parent throws on addView.
    View root = inflater.inflate(R.layout.adapter_item_address_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, naming the last looked-up id.
    int id;
    missingId: {
      id = R.id.tvSearchAddress;
      TextView tvSearchAddress = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearchAddress == null) {
        break missingId;
      }

      id = R.id.tvSearchTitle;
      TextView tvSearchTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearchTitle == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a LinearLayout. Any other type throws
      // ClassCastException here.
      return new AddressListItemBinding((LinearLayout) rootView, tvSearchAddress, tvSearchTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the layout_404 layout, a LinearLayout with an ImageView and a TextView, to typed fields.
 * Both inflate overloads end in bind. bind checks iv404 and then tv404, and either returns a
 * binding with both fields set or throws naming the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class Page404Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iv404;

  @NonNull
  public final TextView tv404;

  public Page404Binding(@NonNull LinearLayout rootView, @NonNull ImageView iv404,
      @NonNull TextView tv404) {
    this.rootView = rootView;
    this.iv404 = iv404;
    this.tv404 = tv404;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Page404Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the view is neither given container layout parameters nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Page404Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is done manually after inflation. A true attachToParent with a null parent throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.layout_404, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Page404Binding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, naming the last looked-up id.
    int id;
    missingId: {
      // If both views are missing, the exception names iv404, because it is looked up first.
      id = R.id.iv404;
      ImageView iv404 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iv404 == null) {
        break missingId;
      }

      id = R.id.tv404;
      TextView tv404 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tv404 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new Page404Binding((LinearLayout) rootView, iv404, tv404);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the two views of an empty-state layout to typed fields. bind looks up the image and then
 * the text by id under the given root, and builds the binding only when both are found. getRoot
 * returns that same root view.
 */
package binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.erpmobile.R;

/**
 * Binds an included layout_not_data (image + text of the empty state).
 */
public final class NotDataBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivNotData;

  @NonNull
  public final TextView tvNotData;

  private NotDataBinding(@NonNull View rootView, @NonNull ImageView ivNotData,
      @NonNull TextView tvNotData) {
    this.rootView = rootView;
    this.ivNotData = ivNotData;
    this.tvNotData = tvNotData;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotDataBinding bind(@NonNull View rootView) {
    // A lookup that returns null stops the chain at once, so when the image is absent the text is
    // never looked up.
    int id = R.id.ivNotData;
    ImageView ivNotData = ViewBindings.findChildViewById(rootView, id);
    if (ivNotData != null) {
      id = R.id.tvNotData;
      TextView tvNotData = ViewBindings.findChildViewById(rootView, id);
      if (tvNotData != null) {
        return new NotDataBinding(rootView, ivNotData, tvNotData);
      }
    }
    // id still holds the id of the lookup that failed, so the message names the image id when the
    // image is absent and the text id otherwise.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the refresh header layout, a LinearLayout root holding an image, a ProgressBar and a
 * status TextView. bind resolves the three children by id. It either returns a binding over them
 * or throws NullPointerException naming the first absent id, so the fields are never null after
 * construction.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.widget.R;

public final class RefreshBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView headerImg;

  /**
   * The binding only exposes this ProgressBar and sets no state on it.
   */
  @NonNull
  public final ProgressBar loadingRefresh;

  @NonNull
  public final TextView tvRefresh;

  public RefreshBinding(@NonNull LinearLayout rootView, @NonNull ImageView headerImg,
      @NonNull ProgressBar loadingRefresh, @NonNull TextView tvRefresh) {
    this.rootView = rootView;
    this.headerImg = headerImg;
    this.loadingRefresh = loadingRefresh;
    this.tvRefresh = tvRefresh;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and then calling addView keeps the layout root as the returned view,
    // whichever way attachToParent is set.
    View root = inflater.inflate(R.layout.layout_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.headerImg;
      ImageView headerImg = ViewBindings.findChildViewById(rootView, id);
      if (headerImg == null) {
        break missingId;
      }

      id = R.id.loading_refresh;
      ProgressBar loadingRefresh = ViewBindings.findChildViewById(rootView, id);
      if (loadingRefresh == null) {
        break missingId;
      }

      id = R.id.tvRefresh;
      TextView tvRefresh = ViewBindings.findChildViewById(rootView, id);
      if (tvRefresh == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last, after all three children are found.
      return new RefreshBinding((LinearLayout) rootView, headerImg, loadingRefresh, tvRefresh);
    }
    // For example, if only tvRefresh is missing, headerImg and loadingRefresh resolve, id ends at
    // R.id.tvRefresh, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the activity_base_web layout: a LinearLayout root containing a
 * FrameLayout, a WebView from an imported SDK package rather than android.webkit, and a
 * RichToolBarView. inflate inflates the layout detached, optionally adds it to the parent, and
 * calls bind. bind looks up the three children in declaration order and either builds the binding
 * or throws for the first id not found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.tencent.smtt.sdk.WebView;
import com.prinenex.widget.RichToolBarView;
import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BaseWebBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout baseFrameLayout;

  @NonNull
  public final WebView baseWebView;

  @NonNull
  public final RichToolBarView richView;

  public BaseWebBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout baseFrameLayout,
      @NonNull WebView baseWebView, @NonNull RichToolBarView richView) {
    this.rootView = rootView;
    this.baseFrameLayout = baseFrameLayout;
    this.baseWebView = baseWebView;
    this.richView = richView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseWebBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps inflation from attaching the view. Attachment happens below through
    // addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_base_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseWebBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, naming the last looked-up id.
    int id;
    missingId: {
      // Lookup order decides which id the exception names. If both the frame and the toolbar are
      // absent, only baseFrameLayout is reported.
      id = R.id.baseFrameLayout;
      FrameLayout baseFrameLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (baseFrameLayout == null) {
        break missingId;
      }

      id = R.id.baseWebView;
      // The cast targets the SDK WebView class. A view of another class under this id throws
      // ClassCastException before the null check.
      WebView baseWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (baseWebView == null) {
        break missingId;
      }

      id = R.id.richView;
      RichToolBarView richView = (RichToolBarView) ViewBindings.findChildViewById(rootView, id);
      if (richView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new BaseWebBinding((LinearLayout) rootView, baseFrameLayout, baseWebView, richView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_base_web2 layout, a LinearLayout holding one android.webkit WebView, to typed
 * fields. Callers go through inflate, which inflates the layout and then calls bind. bind finds
 * the web view by id and either returns the binding or throws naming that id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BaseWeb2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final WebView baseWebView;

  public BaseWeb2Binding(@NonNull LinearLayout rootView, @NonNull WebView baseWebView) {
    this.rootView = rootView;
    this.baseWebView = baseWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BaseWeb2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BaseWeb2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout parameters here. When attachToParent is true, the view is
    // attached by addView, which throws if parent is null.
    View root = inflater.inflate(R.layout.activity_base_web2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BaseWeb2Binding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, naming the last looked-up id.
    int id;
    missingId: {
      id = R.id.baseWebView;
      WebView baseWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (baseWebView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new BaseWeb2Binding((LinearLayout) rootView, baseWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

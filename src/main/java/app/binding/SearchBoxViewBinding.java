/*
 * Binds the search-box layout, a ConstraintLayout root with a CardView, an EditText and a
 * TextView. inflate creates the tree and bind resolves the three children in order. It throws
 * NullPointerException with the resource name of the first missing child, so every field of a
 * returned binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.widget.R;

public final class SearchBoxViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CardView cardSearchBg;

  /**
   * The view with id etSearchView must be an EditText or a subclass; a plain TextView there would
   * fail the cast in bind.
   */
  @NonNull
  public final EditText etSearchView;

  @NonNull
  public final TextView tvSearchButton;

  public SearchBoxViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardSearchBg, @NonNull EditText etSearchView,
      @NonNull TextView tvSearchButton) {
    this.rootView = rootView;
    this.cardSearchBg = cardSearchBg;
    this.etSearchView = etSearchView;
    this.tvSearchButton = tvSearchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchBoxViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchBoxViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_search_box_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchBoxViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.cardSearchBg;
      CardView cardSearchBg = ViewBindings.findChildViewById(rootView, id);
      if (cardSearchBg == null) {
        break missingId;
      }

      id = R.id.etSearchView;
      // A view found with this id but of another type throws ClassCastException here, not the
      // missing-id exception.
      EditText etSearchView = ViewBindings.findChildViewById(rootView, id);
      if (etSearchView == null) {
        break missingId;
      }

      id = R.id.tvSearchButton;
      TextView tvSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchButton == null) {
        break missingId;
      }

      return new SearchBoxViewBinding((ConstraintLayout) rootView, cardSearchBg, etSearchView,
          tvSearchButton);
    }
    // For example, a layout lacking tvSearchButton passes the first two lookups and reports
    // R.id.tvSearchButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

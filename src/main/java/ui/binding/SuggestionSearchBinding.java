/*
 * Holds typed views for the activity_suggestion_search layout: a CardView, an EditText, a
 * RecyclerView and a TextView under a LinearLayout root. inflate produces the view tree and passes
 * it to bind. bind resolves the four children in field order, throwing at the first missing one,
 * and otherwise returns a binding with every field non-null.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SuggestionSearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CardView cardSearchBg;

  @NonNull
  public final EditText etSearchView;

  @NonNull
  public final RecyclerView rvAddressSearch;

  @NonNull
  public final TextView tvSearchButton;

  public SuggestionSearchBinding(@NonNull LinearLayout rootView, @NonNull CardView cardSearchBg,
      @NonNull EditText etSearchView, @NonNull RecyclerView rvAddressSearch,
      @NonNull TextView tvSearchButton) {
    this.rootView = rootView;
    this.cardSearchBg = cardSearchBg;
    this.etSearchView = etSearchView;
    this.rvAddressSearch = rvAddressSearch;
    this.tvSearchButton = tvSearchButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout parameters and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. With attachToParent true, addView attaches the view and throws
    // if parent is null.
    View root = inflater.inflate(R.layout.activity_suggestion_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionSearchBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, naming the last looked-up id.
    int id;
    missingId: {
      id = R.id.cardSearchBg;
      // The layout must declare the androidx CardView class under this id, or the cast throws
      // ClassCastException before the null check.
      CardView cardSearchBg = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardSearchBg == null) {
        break missingId;
      }

      id = R.id.etSearchView;
      EditText etSearchView = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (etSearchView == null) {
        break missingId;
      }

      id = R.id.rvAddressSearch;
      // Likewise, the view must be an androidx RecyclerView, or the cast throws.
      RecyclerView rvAddressSearch = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (rvAddressSearch == null) {
        break missingId;
      }

      id = R.id.tvSearchButton;
      TextView tvSearchButton = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSearchButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws.
      return new SuggestionSearchBinding((LinearLayout) rootView, cardSearchBg, etSearchView,
          rvAddressSearch, tvSearchButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

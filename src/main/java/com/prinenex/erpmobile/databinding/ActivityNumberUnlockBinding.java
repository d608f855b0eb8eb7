/*
 * Gives typed access to the activity_number_unlock layout. The inflate overloads create the
 * LinearLayout root and delegate to bind. bind resolves four ImageButtons, a RecyclerView and
 * three TextViews in a fixed order, and passes them to the private constructor only when all eight
 * are present. Callers then reach the views through the public final fields and the root through
 * getRoot.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNumberUnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * icon1 to icon4 are separate ImageButton fields, so code that updates them in sequence must
   * name each one.
   */
  @NonNull
  public final ImageButton icon1;

  @NonNull
  public final ImageButton icon2;

  @NonNull
  public final ImageButton icon3;

  @NonNull
  public final ImageButton icon4;

  /**
   * Typed as RecyclerView. A layout view with this id but another class makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView rvnumber;

  @NonNull
  public final TextView tventer;

  @NonNull
  public final TextView tvfinger;

  @NonNull
  public final TextView tvforget;

  /**
   * Stores references without checks and relies on bind, its only caller, to have rejected nulls.
   */
  private ActivityNumberUnlockBinding(@NonNull LinearLayout rootView, @NonNull ImageButton icon1,
      @NonNull ImageButton icon2, @NonNull ImageButton icon3, @NonNull ImageButton icon4,
      @NonNull RecyclerView rvnumber, @NonNull TextView tventer, @NonNull TextView tvfinger,
      @NonNull TextView tvforget) {
    this.rootView = rootView;
    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
    this.icon4 = icon4;
    this.rvnumber = rvnumber;
    this.tventer = tventer;
    this.tvfinger = tvfinger;
    this.tvforget = tvforget;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNumberUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNumberUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only to build LayoutParams. The addView call below does the
    // attaching, and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_number_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNumberUnlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Order is icon1 to icon4, then rvnumber, tventer, tvfinger and tvforget. The first null
    // breaks out of the block with id holding that view's id, and the remaining lookups are
    // skipped.
    missingId: {
      id = R.id.icon1;
      ImageButton icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.icon2;
      ImageButton icon2 = ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = R.id.icon3;
      ImageButton icon3 = ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = R.id.icon4;
      ImageButton icon4 = ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = R.id.rvnumber;
      RecyclerView rvnumber = ViewBindings.findChildViewById(rootView, id);
      if (rvnumber == null) {
        break missingId;
      }

      id = R.id.tventer;
      TextView tventer = ViewBindings.findChildViewById(rootView, id);
      if (tventer == null) {
        break missingId;
      }

      id = R.id.tvfinger;
      TextView tvfinger = ViewBindings.findChildViewById(rootView, id);
      if (tvfinger == null) {
        break missingId;
      }

      id = R.id.tvforget;
      TextView tvforget = ViewBindings.findChildViewById(rootView, id);
      if (tvforget == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new ActivityNumberUnlockBinding((LinearLayout) rootView, icon1, icon2, icon3, icon4,
          rvnumber, tventer, tvfinger, tvforget);
    }
    // For example, if all four icons and rvnumber resolve but tventer does not, the thrown message
    // ends with ":id/tventer".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

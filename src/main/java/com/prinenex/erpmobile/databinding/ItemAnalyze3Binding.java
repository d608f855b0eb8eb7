/*
 * Wraps the item_analyze_3 layout, a ConstraintLayout containing two Guidelines, two plain Views,
 * three LinearLayout containers, three FontAdaptionTextView counts and three title TextViews. The
 * inflate overloads build the tree and hand the root to bind, and bind is the only path to the
 * private constructor. bind looks up all thirteen child ids one after another. On the first miss
 * it abandons construction and throws a NullPointerException naming that id. Callers therefore
 * either get an object whose every public field is non-null or get an exception.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.erpmobile.R;
import com.prinenex.widget.FontAdaptionTextView;

public final class ItemAnalyze3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both Guidelines are invisible ConstraintLayout anchors that other children can constrain
   * against; they take no space of their own.
   */
  @NonNull
  public final Guideline lineHorizontal;

  @NonNull
  public final Guideline lineVertical;

  @NonNull
  public final LinearLayout llItem1;

  @NonNull
  public final LinearLayout llItem2;

  @NonNull
  public final LinearLayout llItem3;

  @NonNull
  public final FontAdaptionTextView tvItemCount;

  @NonNull
  public final FontAdaptionTextView tvItemCount2;

  @NonNull
  public final FontAdaptionTextView tvItemCount3;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvItemTitle2;

  @NonNull
  public final TextView tvItemTitle3;

  /**
   * Both lines are held as plain Views, so setting a colour or visibility needs only View methods.
   */
  @NonNull
  public final View vLineHorizontal;

  @NonNull
  public final View vLineVertical;

  /**
   * Takes the root and all thirteen children already resolved by bind. The fields are final, so a
   * binding always points at the one tree it was built from.
   */
  private ItemAnalyze3Binding(@NonNull ConstraintLayout rootView, @NonNull Guideline lineHorizontal,
      @NonNull Guideline lineVertical, @NonNull LinearLayout llItem1, @NonNull LinearLayout llItem2,
      @NonNull LinearLayout llItem3, @NonNull FontAdaptionTextView tvItemCount,
      @NonNull FontAdaptionTextView tvItemCount2, @NonNull FontAdaptionTextView tvItemCount3,
      @NonNull TextView tvItemTitle, @NonNull TextView tvItemTitle2, @NonNull TextView tvItemTitle3,
      @NonNull View vLineHorizontal, @NonNull View vLineVertical) {
    this.rootView = rootView;
    this.lineHorizontal = lineHorizontal;
    this.lineVertical = lineVertical;
    this.llItem1 = llItem1;
    this.llItem2 = llItem2;
    this.llItem3 = llItem3;
    this.tvItemCount = tvItemCount;
    this.tvItemCount2 = tvItemCount2;
    this.tvItemCount3 = tvItemCount3;
    this.tvItemTitle = tvItemTitle;
    this.tvItemTitle2 = tvItemTitle2;
    this.tvItemTitle3 = tvItemTitle3;
    this.vLineHorizontal = vLineHorizontal;
    this.vLineVertical = vLineVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating a detached tree. The root gets no layout params from a parent and must
   * be added by the caller if it is to show.
   */
  @NonNull
  public static ItemAnalyze3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Use a parent whenever one is known so that match_parent and similar params resolve against it.
   * attachToParent true with a null parent cannot work, since addView is called on it.
   */
  @NonNull
  public static ItemAnalyze3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflating with attach false keeps the returned view the layout root. With attach true
    // the inflater would return the parent instead, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.item_analyze_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches below rootView for each id in the order the fields are declared. If, for example,
   * tvItemCount3 and vLineVertical were both missing, only tvItemCount3 would be named, because
   * the search stops at the first gap.
   */
  @NonNull
  public static ItemAnalyze3Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.lineHorizontal;
      Guideline lineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (lineHorizontal == null) {
        break missingId;
      }

      id = R.id.lineVertical;
      Guideline lineVertical = ViewBindings.findChildViewById(rootView, id);
      if (lineVertical == null) {
        break missingId;
      }

      id = R.id.llItem1;
      LinearLayout llItem1 = ViewBindings.findChildViewById(rootView, id);
      if (llItem1 == null) {
        break missingId;
      }

      id = R.id.llItem2;
      LinearLayout llItem2 = ViewBindings.findChildViewById(rootView, id);
      if (llItem2 == null) {
        break missingId;
      }

      id = R.id.llItem3;
      LinearLayout llItem3 = ViewBindings.findChildViewById(rootView, id);
      if (llItem3 == null) {
        break missingId;
      }

      id = R.id.tvItemCount;
      FontAdaptionTextView tvItemCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCount == null) {
        break missingId;
      }

      id = R.id.tvItemCount2;
      FontAdaptionTextView tvItemCount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCount2 == null) {
        break missingId;
      }

      id = R.id.tvItemCount3;
      FontAdaptionTextView tvItemCount3 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCount3 == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      TextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tvItemTitle2;
      TextView tvItemTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle2 == null) {
        break missingId;
      }

      id = R.id.tvItemTitle3;
      TextView tvItemTitle3 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle3 == null) {
        break missingId;
      }

      id = R.id.vLineHorizontal;
      View vLineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (vLineHorizontal == null) {
        break missingId;
      }

      id = R.id.vLineVertical;
      View vLineVertical = ViewBindings.findChildViewById(rootView, id);
      if (vLineVertical == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view. A root that is not a ConstraintLayout
      // fails here with a ClassCastException rather than the missing-view error.
      return new ItemAnalyze3Binding((ConstraintLayout) rootView, lineHorizontal, lineVertical,
          llItem1, llItem2, llItem3, tvItemCount, tvItemCount2, tvItemCount3, tvItemTitle,
          tvItemTitle2, tvItemTitle3, vLineHorizontal, vLineVertical);
    }
    // id still holds the value assigned just before the failed lookup. Its resource name, such as
    // one ending in id/llItem3, is what the message reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

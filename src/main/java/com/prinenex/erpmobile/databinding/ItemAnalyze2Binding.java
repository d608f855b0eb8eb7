/*
 * Wraps the item_analyze_2 layout, a ConstraintLayout holding a Guideline, a plain View, two
 * LinearLayout containers, two FontAdaptionTextView count texts and two title TextViews, and
 * exposes each as a final field. The inflate overloads create the tree and delegate to bind. bind
 * resolves the eight child ids in a fixed order. The first id not found stops the search and is
 * reported by resource name in a NullPointerException, so a returned binding always has every
 * field set.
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

public final class ItemAnalyze2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Guideline is a positioning anchor for constraints and draws nothing itself.
   */
  @NonNull
  public final Guideline lineVertical;

  @NonNull
  public final LinearLayout llItem1;

  @NonNull
  public final LinearLayout llItem2;

  @NonNull
  public final FontAdaptionTextView tvItemCount;

  @NonNull
  public final FontAdaptionTextView tvItemCount2;

  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvItemTitle2;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View vLineVertical;

  /**
   * Each reference is stored once and never reassigned. None is null, because bind reaches this
   * constructor only after all eight lookups succeed.
   */
  private ItemAnalyze2Binding(@NonNull ConstraintLayout rootView, @NonNull Guideline lineVertical,
      @NonNull LinearLayout llItem1, @NonNull LinearLayout llItem2,
      @NonNull FontAdaptionTextView tvItemCount, @NonNull FontAdaptionTextView tvItemCount2,
      @NonNull TextView tvItemTitle, @NonNull TextView tvItemTitle2, @NonNull View vLineVertical) {
    this.rootView = rootView;
    this.lineVertical = lineVertical;
    this.llItem1 = llItem1;
    this.llItem2 = llItem2;
    this.tvItemCount = tvItemCount;
    this.tvItemCount2 = tvItemCount2;
    this.tvItemTitle = tvItemTitle;
    this.tvItemTitle2 = tvItemTitle2;
    this.vLineVertical = vLineVertical;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout params until something adds
   * it to a container.
   */
  @NonNull
  public static ItemAnalyze2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent lets its layout params apply, while attaching is left to addView. That way
   * bind always receives the inflated root itself. A true attachToParent requires a non-null
   * parent.
   */
  @NonNull
  public static ItemAnalyze2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_analyze_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in declaration order, so when several ids are absent the error names the earliest.
   * For example, with both llItem2 and tvItemTitle missing, it reports llItem2. The root must also
   * be a ConstraintLayout for the final cast.
   */
  @NonNull
  public static ItemAnalyze2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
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

      id = R.id.vLineVertical;
      View vLineVertical = ViewBindings.findChildViewById(rootView, id);
      if (vLineVertical == null) {
        break missingId;
      }

      return new ItemAnalyze2Binding((ConstraintLayout) rootView, lineVertical, llItem1, llItem2,
          tvItemCount, tvItemCount2, tvItemTitle, tvItemTitle2, vLineVertical);
    }
    // getResourceName turns the int id into its package:type/name form, ending in id/tvItemCount2
    // for example, before it is appended to the message. An id unknown to the resources would
    // throw here instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

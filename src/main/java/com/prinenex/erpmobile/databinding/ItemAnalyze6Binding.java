/*
 * Gives typed access to the views of the item_analyze_6 layout, which has six item slots. inflate
 * creates the layout and hands its root to bind, and bind can also be called on an existing root.
 * bind looks up twenty-one child ids one after another and constructs the binding only if all are
 * present; the first absent id ends the lookups and is reported in a NullPointerException. It
 * binds the guideline lineVertical but no vertical divider view, so callers expecting a
 * vLineVertical field will not find one here.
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

/**
 * The private constructor means bind is the only way to obtain an instance, and bind requires the
 * root to be a ConstraintLayout.
 */
public final class ItemAnalyze6Binding implements ViewBinding {
  /**
   * The root passed to bind, exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * These guidelines are required; a layout without either one makes bind throw before any item
   * view is looked up.
   */
  @NonNull
  public final Guideline lineHorizontal;

  @NonNull
  public final Guideline lineVertical;

  /**
   * Six slot layouts, llItem1 to llItem6, all numbered, while the first title and count fields
   * drop the suffix; for example, slot three uses llItem3, tvItemTitle3 and tvItemCount3.
   */
  @NonNull
  public final LinearLayout llItem1;

  @NonNull
  public final LinearLayout llItem2;

  @NonNull
  public final LinearLayout llItem3;

  @NonNull
  public final LinearLayout llItem4;

  @NonNull
  public final LinearLayout llItem5;

  @NonNull
  public final LinearLayout llItem6;

  /**
   * Because these fields are declared as FontAdaptionTextView, a view of another class under one
   * of these ids causes a ClassCastException in bind rather than the missing-view message.
   */
  @NonNull
  public final FontAdaptionTextView tvItemCount;

  @NonNull
  public final FontAdaptionTextView tvItemCount2;

  @NonNull
  public final FontAdaptionTextView tvItemCount3;

  @NonNull
  public final FontAdaptionTextView tvItemCount4;

  @NonNull
  public final FontAdaptionTextView tvItemCount5;

  @NonNull
  public final FontAdaptionTextView tvItemCount6;

  /**
   * Titles are plain TextView, so any TextView subclass under these ids is accepted.
   */
  @NonNull
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvItemTitle2;

  @NonNull
  public final TextView tvItemTitle3;

  @NonNull
  public final TextView tvItemTitle4;

  @NonNull
  public final TextView tvItemTitle5;

  @NonNull
  public final TextView tvItemTitle6;

  /**
   * The only divider view bound here; it is a plain View, and bind checks only its presence.
   */
  @NonNull
  public final View vLineHorizontal;

  /**
   * Assigns each argument to its field without checks; bind guarantees non-null values, and its
   * argument order must match this signature.
   */
  private ItemAnalyze6Binding(@NonNull ConstraintLayout rootView, @NonNull Guideline lineHorizontal,
      @NonNull Guideline lineVertical, @NonNull LinearLayout llItem1, @NonNull LinearLayout llItem2,
      @NonNull LinearLayout llItem3, @NonNull LinearLayout llItem4, @NonNull LinearLayout llItem5,
      @NonNull LinearLayout llItem6, @NonNull FontAdaptionTextView tvItemCount,
      @NonNull FontAdaptionTextView tvItemCount2, @NonNull FontAdaptionTextView tvItemCount3,
      @NonNull FontAdaptionTextView tvItemCount4, @NonNull FontAdaptionTextView tvItemCount5,
      @NonNull FontAdaptionTextView tvItemCount6, @NonNull TextView tvItemTitle,
      @NonNull TextView tvItemTitle2, @NonNull TextView tvItemTitle3, @NonNull TextView tvItemTitle4,
      @NonNull TextView tvItemTitle5, @NonNull TextView tvItemTitle6, @NonNull View vLineHorizontal) {
    this.rootView = rootView;
    this.lineHorizontal = lineHorizontal;
    this.lineVertical = lineVertical;
    this.llItem1 = llItem1;
    this.llItem2 = llItem2;
    this.llItem3 = llItem3;
    this.llItem4 = llItem4;
    this.llItem5 = llItem5;
    this.llItem6 = llItem6;
    this.tvItemCount = tvItemCount;
    this.tvItemCount2 = tvItemCount2;
    this.tvItemCount3 = tvItemCount3;
    this.tvItemCount4 = tvItemCount4;
    this.tvItemCount5 = tvItemCount5;
    this.tvItemCount6 = tvItemCount6;
    this.tvItemTitle = tvItemTitle;
    this.tvItemTitle2 = tvItemTitle2;
    this.tvItemTitle3 = tvItemTitle3;
    this.tvItemTitle4 = tvItemTitle4;
    this.tvItemTitle5 = tvItemTitle5;
    this.tvItemTitle6 = tvItemTitle6;
    this.vLineHorizontal = vLineHorizontal;
  }

  /**
   * Hands back the root as a ConstraintLayout, the same object given to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attachment, so the root carries no
   * parent-derived layout params.
   */
  @NonNull
  public static ItemAnalyze6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnalyze6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of parent, which
    // bind must receive.
    View root = inflater.inflate(R.layout.item_analyze_6, parent, false);
    // A null parent combined with attachToParent true throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups use ViewBindings.findChildViewById, which searches below the root and returns null
   * when an id is absent; each null leads to the error path.
   */
  @NonNull
  public static ItemAnalyze6Binding bind(@NonNull View rootView) {
    // The id stays visible after the labeled block, so the throw can report whichever id was being
    // resolved when the break happened.
    int id;
    // A break anywhere in this block skips the return. For example, with llItem6 missing,
    // lineHorizontal through llItem5 (seven lookups) succeed, id holds R.id.llItem6, and the
    // message names llItem6; no view after it is looked up.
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

      id = R.id.llItem4;
      LinearLayout llItem4 = ViewBindings.findChildViewById(rootView, id);
      if (llItem4 == null) {
        break missingId;
      }

      id = R.id.llItem5;
      LinearLayout llItem5 = ViewBindings.findChildViewById(rootView, id);
      if (llItem5 == null) {
        break missingId;
      }

      id = R.id.llItem6;
      LinearLayout llItem6 = ViewBindings.findChildViewById(rootView, id);
      if (llItem6 == null) {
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

      id = R.id.tvItemCount4;
      FontAdaptionTextView tvItemCount4 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCount4 == null) {
        break missingId;
      }

      id = R.id.tvItemCount5;
      FontAdaptionTextView tvItemCount5 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCount5 == null) {
        break missingId;
      }

      id = R.id.tvItemCount6;
      FontAdaptionTextView tvItemCount6 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCount6 == null) {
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

      id = R.id.tvItemTitle4;
      TextView tvItemTitle4 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle4 == null) {
        break missingId;
      }

      id = R.id.tvItemTitle5;
      TextView tvItemTitle5 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle5 == null) {
        break missingId;
      }

      id = R.id.tvItemTitle6;
      TextView tvItemTitle6 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle6 == null) {
        break missingId;
      }

      // This is the last required view, and once it is found the binding can be built.
      id = R.id.vLineHorizontal;
      View vLineHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (vLineHorizontal == null) {
        break missingId;
      }

      // The root is cast without a check, so a non-ConstraintLayout root throws a
      // ClassCastException here even though every child was found.
      return new ItemAnalyze6Binding((ConstraintLayout) rootView, lineHorizontal, lineVertical,
          llItem1, llItem2, llItem3, llItem4, llItem5, llItem6, tvItemCount, tvItemCount2,
          tvItemCount3, tvItemCount4, tvItemCount5, tvItemCount6, tvItemTitle, tvItemTitle2,
          tvItemTitle3, tvItemTitle4, tvItemTitle5, tvItemTitle6, vLineHorizontal);
    }
    // Only the break path reaches this line, and getResourceName gives a readable
    // package:type/entry name in place of the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException carrying that name, not as a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

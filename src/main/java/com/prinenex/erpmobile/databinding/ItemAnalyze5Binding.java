/*
 * Holds typed references to the views of the item_analyze_5 layout so callers can reach them
 * without repeated id lookups. Both inflate methods end in bind, and callers can also pass an
 * already inflated root to bind directly. bind resolves nineteen child ids in a fixed order and
 * builds an instance only when every one is found; otherwise it throws, naming the first id that
 * failed. All fields are final, so a binding stays tied to the views it was built from.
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
 * Instances come only from bind, because the constructor is private, and the root bind receives
 * must be a ConstraintLayout because bind casts it.
 */
public final class ItemAnalyze5Binding implements ViewBinding {
  /**
   * The view the whole binding was made from; it is private, so callers reach it only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both guidelines are looked up like any other child, and each must exist for bind to succeed.
   */
  @NonNull
  public final Guideline lineHorizontal;

  @NonNull
  public final Guideline lineVertical;

  /**
   * The title and count fields for slot one have no number suffix (tvItemTitle, tvItemCount),
   * while the layouts llItem1 to llItem5 are all numbered; keep this naming in mind when mapping
   * an index to a field.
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

  /**
   * The count fields are typed as FontAdaptionTextView, so if the layout holds another view class
   * under one of these ids, bind fails with a ClassCastException instead of the missing-id error.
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
  public final TextView tvItemTitle;

  @NonNull
  public final TextView tvItemTitle2;

  @NonNull
  public final TextView tvItemTitle3;

  @NonNull
  public final TextView tvItemTitle4;

  @NonNull
  public final TextView tvItemTitle5;

  /**
   * The two divider fields are plain View references, so bind checks only that they exist, not
   * their class.
   */
  @NonNull
  public final View vLineHorizontal;

  @NonNull
  public final View vLineVertical;

  /**
   * Only stores its arguments and does no checks, so bind must pass non-null views in exactly this
   * parameter order.
   */
  private ItemAnalyze5Binding(@NonNull ConstraintLayout rootView, @NonNull Guideline lineHorizontal,
      @NonNull Guideline lineVertical, @NonNull LinearLayout llItem1, @NonNull LinearLayout llItem2,
      @NonNull LinearLayout llItem3, @NonNull LinearLayout llItem4, @NonNull LinearLayout llItem5,
      @NonNull FontAdaptionTextView tvItemCount, @NonNull FontAdaptionTextView tvItemCount2,
      @NonNull FontAdaptionTextView tvItemCount3, @NonNull FontAdaptionTextView tvItemCount4,
      @NonNull FontAdaptionTextView tvItemCount5, @NonNull TextView tvItemTitle,
      @NonNull TextView tvItemTitle2, @NonNull TextView tvItemTitle3, @NonNull TextView tvItemTitle4,
      @NonNull TextView tvItemTitle5, @NonNull View vLineHorizontal, @NonNull View vLineVertical) {
    this.rootView = rootView;
    this.lineHorizontal = lineHorizontal;
    this.lineVertical = lineVertical;
    this.llItem1 = llItem1;
    this.llItem2 = llItem2;
    this.llItem3 = llItem3;
    this.llItem4 = llItem4;
    this.llItem5 = llItem5;
    this.tvItemCount = tvItemCount;
    this.tvItemCount2 = tvItemCount2;
    this.tvItemCount3 = tvItemCount3;
    this.tvItemCount4 = tvItemCount4;
    this.tvItemCount5 = tvItemCount5;
    this.tvItemTitle = tvItemTitle;
    this.tvItemTitle2 = tvItemTitle2;
    this.tvItemTitle3 = tvItemTitle3;
    this.tvItemTitle4 = tvItemTitle4;
    this.tvItemTitle5 = tvItemTitle5;
    this.vLineHorizontal = vLineHorizontal;
    this.vLineVertical = vLineVertical;
  }

  /**
   * Returns the same object bind received, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static ItemAnalyze5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnalyze5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than parent, while
    // parent can still supply layout params; bind needs that root.
    View root = inflater.inflate(R.layout.item_analyze_5, parent, false);
    // Attaching happens by hand after inflation, so attachToParent true with a null parent fails
    // here with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root from any source; ViewBindings.findChildViewById searches the root's children,
   * so the root itself never matches one of these ids.
   */
  @NonNull
  public static ItemAnalyze5Binding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that, after a break, it still holds the id that
    // was tried last, which is the missing one.
    int id;
    // Every failed check breaks out of this block, which skips the return and falls through to the
    // throw. For example, if tvItemCount3 is absent, the nine lookups before it succeed, id is
    // left at R.id.tvItemCount3, and the exception names that id.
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

      // The two divider views are checked last, so a missing divider is reported only after all
      // item views have been found.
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

      // The cast is unchecked, so a root that is not a ConstraintLayout throws a
      // ClassCastException here, and only after all nineteen lookups have passed.
      return new ItemAnalyze5Binding((ConstraintLayout) rootView, lineHorizontal, lineVertical,
          llItem1, llItem2, llItem3, llItem4, llItem5, tvItemCount, tvItemCount2, tvItemCount3,
          tvItemCount4, tvItemCount5, tvItemTitle, tvItemTitle2, tvItemTitle3, tvItemTitle4,
          tvItemTitle5, vLineHorizontal, vLineVertical);
    }
    // This line is reached only through a break, and getResourceName turns the numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A caller handling failures from bind sees a missing view as a NullPointerException, separate
    // from the ClassCastException raised for a wrong view class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

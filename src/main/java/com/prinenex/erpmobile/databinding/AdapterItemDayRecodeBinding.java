/*
 * Wraps the fourteen child views of one day record item in typed fields under a ConstraintLayout
 * root: two image views, three LinearLayout containers, a photo RecyclerView, seven text views and
 * a divider. inflate builds the tree from adapter_item_day_recode and hands the root to bind. bind
 * looks up every child in field order and either returns a complete binding or throws naming the
 * first missing id. No text, image, adapter or visibility is set here; the binding only holds
 * references, and filling in the row is left to the caller.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AdapterItemDayRecodeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSignType;

  @NonNull
  public final ImageView ivStatePoint;

  @NonNull
  public final LinearLayout llCustomer;

  @NonNull
  public final LinearLayout llItemBg;

  @NonNull
  public final LinearLayout llSignDesc;

  @NonNull
  public final RecyclerView rvPhoto;

  @NonNull
  public final TextView tvAttendanceAppeal;

  @NonNull
  public final TextView tvAttendanceAppealState;

  @NonNull
  public final TextView tvAttendanceState;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvDescAddress;

  @NonNull
  public final TextView tvDescTime;

  @NonNull
  public final TextView tvDescTime2;

  @NonNull
  public final View viewLineS;

  /**
   * Private and called only from bind, so a binding exists only when all fourteen children were
   * found; the parameter order must match the call in bind.
   */
  private AdapterItemDayRecodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSignType, @NonNull ImageView ivStatePoint,
      @NonNull LinearLayout llCustomer, @NonNull LinearLayout llItemBg,
      @NonNull LinearLayout llSignDesc, @NonNull RecyclerView rvPhoto,
      @NonNull TextView tvAttendanceAppeal, @NonNull TextView tvAttendanceAppealState,
      @NonNull TextView tvAttendanceState, @NonNull TextView tvCustomer,
      @NonNull TextView tvDescAddress, @NonNull TextView tvDescTime,
      @NonNull TextView tvDescTime2, @NonNull View viewLineS) {
    this.rootView = rootView;
    this.ivSignType = ivSignType;
    this.ivStatePoint = ivStatePoint;
    this.llCustomer = llCustomer;
    this.llItemBg = llItemBg;
    this.llSignDesc = llSignDesc;
    this.rvPhoto = rvPhoto;
    this.tvAttendanceAppeal = tvAttendanceAppeal;
    this.tvAttendanceAppealState = tvAttendanceAppealState;
    this.tvAttendanceState = tvAttendanceState;
    this.tvCustomer = tvCustomer;
    this.tvDescAddress = tvDescAddress;
    this.tvDescTime = tvDescTime;
    this.tvDescTime2 = tvDescTime2;
    this.viewLineS = viewLineS;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemDayRecodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so layout_
    // attributes on the root element are dropped; inside a list, prefer the three-argument form
    // with the list as parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemDayRecodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout params; adding to it is done below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_day_recode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemDayRecodeBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A null lookup breaks to the code after this block, so children after the missing one are
    // never searched, and the reported id is always the earliest missing one in this order.
    missingId: {
      id = R.id.ivSignType;
      ImageView ivSignType = ViewBindings.findChildViewById(rootView, id);
      if (ivSignType == null) {
        break missingId;
      }

      id = R.id.ivStatePoint;
      ImageView ivStatePoint = ViewBindings.findChildViewById(rootView, id);
      if (ivStatePoint == null) {
        break missingId;
      }

      id = R.id.llCustomer;
      LinearLayout llCustomer = ViewBindings.findChildViewById(rootView, id);
      if (llCustomer == null) {
        break missingId;
      }

      id = R.id.llItemBg;
      LinearLayout llItemBg = ViewBindings.findChildViewById(rootView, id);
      if (llItemBg == null) {
        break missingId;
      }

      id = R.id.llSignDesc;
      LinearLayout llSignDesc = ViewBindings.findChildViewById(rootView, id);
      if (llSignDesc == null) {
        break missingId;
      }

      id = R.id.rvPhoto;
      // Only the reference is taken; no adapter or layout manager is attached to the photo list
      // here.
      RecyclerView rvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (rvPhoto == null) {
        break missingId;
      }

      id = R.id.tvAttendanceAppeal;
      TextView tvAttendanceAppeal = ViewBindings.findChildViewById(rootView, id);
      if (tvAttendanceAppeal == null) {
        break missingId;
      }

      id = R.id.tvAttendanceAppealState;
      TextView tvAttendanceAppealState = ViewBindings.findChildViewById(rootView, id);
      if (tvAttendanceAppealState == null) {
        break missingId;
      }

      id = R.id.tvAttendanceState;
      TextView tvAttendanceState = ViewBindings.findChildViewById(rootView, id);
      if (tvAttendanceState == null) {
        break missingId;
      }

      id = R.id.tvCustomer;
      TextView tvCustomer = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomer == null) {
        break missingId;
      }

      id = R.id.tvDescAddress;
      TextView tvDescAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvDescAddress == null) {
        break missingId;
      }

      id = R.id.tvDescTime;
      TextView tvDescTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTime == null) {
        break missingId;
      }

      id = R.id.tvDescTime2;
      TextView tvDescTime2 = ViewBindings.findChildViewById(rootView, id);
      if (tvDescTime2 == null) {
        break missingId;
      }

      id = R.id.viewLineS;
      // findChildViewById returns whatever type the assignment asks for. A view of the wrong class
      // under one of these ids therefore raises ClassCastException at its assignment rather than
      // reaching the throw below. viewLineS asks only for View, so it accepts any class.
      View viewLineS = ViewBindings.findChildViewById(rootView, id);
      if (viewLineS == null) {
        break missingId;
      }

      // The root is cast, not searched, so a layout whose root is not a ConstraintLayout fails
      // here with ClassCastException.
      return new AdapterItemDayRecodeBinding((ConstraintLayout) rootView, ivSignType, ivStatePoint,
          llCustomer, llItemBg, llSignDesc, rvPhoto, tvAttendanceAppeal, tvAttendanceAppealState,
          tvAttendanceState, tvCustomer, tvDescAddress, tvDescTime, tvDescTime2, viewLineS);
    }
    // Reached only via a break, with id naming the missing child. The message ends in the full
    // resource name, for example "com.prinenex.erpmobile:id/tvDescTime2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

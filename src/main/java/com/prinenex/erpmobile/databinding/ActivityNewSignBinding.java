/*
 * Gives typed access to the activity_new_sign layout. The inflate overloads build the view tree
 * and delegate to bind. bind resolves six views below the ConstraintLayout root, among them a
 * SignatureView, and passes them to the private constructor only when all six exist, so callers
 * can use every field without null checks.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.widget.sign.SignatureView;
import com.prinenex.widget.NavBarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNewSignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBtns;

  /**
   * The declared type is the app's own SignatureView. If the layout tag names another class, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SignatureView mSignaturePad;

  @NonNull
  public final NavBarView navSign;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvQuit;

  @NonNull
  public final TextView tvSign;

  /**
   * Stores references only. Non-null values are guaranteed by bind, the only caller.
   */
  private ActivityNewSignBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llBtns,
      @NonNull SignatureView mSignaturePad, @NonNull NavBarView navSign, @NonNull TextView tvClear,
      @NonNull TextView tvQuit, @NonNull TextView tvSign) {
    this.rootView = rootView;
    this.llBtns = llBtns;
    this.mSignaturePad = mSignaturePad;
    this.navSign = navSign;
    this.tvClear = tvClear;
    this.tvQuit = tvQuit;
    this.tvSign = tvSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for LayoutParams only. Attaching is done by the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_new_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSignBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order llBtns, mSignaturePad, navSign, tvClear, tvQuit, tvSign. The first
    // one that returns null ends the search, and id is left holding that view's id.
    missingId: {
      id = R.id.llBtns;
      LinearLayout llBtns = ViewBindings.findChildViewById(rootView, id);
      if (llBtns == null) {
        break missingId;
      }

      id = R.id.mSignaturePad;
      SignatureView mSignaturePad = ViewBindings.findChildViewById(rootView, id);
      if (mSignaturePad == null) {
        break missingId;
      }

      id = R.id.navSign;
      NavBarView navSign = ViewBindings.findChildViewById(rootView, id);
      if (navSign == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvQuit;
      TextView tvQuit = ViewBindings.findChildViewById(rootView, id);
      if (tvQuit == null) {
        break missingId;
      }

      id = R.id.tvSign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      // Reached only when all six views were found. The cast requires a ConstraintLayout root.
      return new ActivityNewSignBinding((ConstraintLayout) rootView, llBtns, mSignaturePad, navSign,
          tvClear, tvQuit, tvSign);
    }
    // For example, if llBtns and mSignaturePad resolve but navSign does not, the exception message
    // ends with ":id/navSign" and the last three lookups never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

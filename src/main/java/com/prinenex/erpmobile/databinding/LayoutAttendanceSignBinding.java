/*
 * Binds the six child views of the layout_attendance_sign layout to typed fields on a LinearLayout
 * root. inflate creates the layout and passes its root to bind, which looks up each child in turn
 * and throws a NullPointerException naming the first one it cannot find.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.erpmobile.R;

/**
 * Obtainable only through bind or inflate, because the constructor is private, and the root must
 * be a LinearLayout.
 */
public final class LayoutAttendanceSignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as LinearLayout, so a view of another class under this id makes bind fail with a
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout cardClickSign;

  @NonNull
  public final ImageView ivCurrentPos;

  @NonNull
  public final TextView tvClickSign;

  @NonNull
  public final TextView tvCurrentPosition;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvSignResult;

  /**
   * Stores references only; bind supplies non-null views in this exact order.
   */
  private LayoutAttendanceSignBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardClickSign, @NonNull ImageView ivCurrentPos,
      @NonNull TextView tvClickSign, @NonNull TextView tvCurrentPosition,
      @NonNull TextView tvCurrentTime, @NonNull TextView tvSignResult) {
    this.rootView = rootView;
    this.cardClickSign = cardClickSign;
    this.ivCurrentPos = ivCurrentPos;
    this.tvClickSign = tvClickSign;
    this.tvCurrentPosition = tvCurrentPosition;
    this.tvCurrentTime = tvCurrentTime;
    this.tvSignResult = tvSignResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAttendanceSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToRoot false so that its own root comes back, then added to
   * parent by hand when attachToParent is set; a null parent in that case throws a
   * NullPointerException.
   */
  @NonNull
  public static LayoutAttendanceSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_attendance_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAttendanceSignBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it identifies the missing view.
    int id;
    // For example, if tvCurrentTime is absent, cardClickSign, ivCurrentPos, tvClickSign and
    // tvCurrentPosition are found, the break leaves id at R.id.tvCurrentTime, and the message
    // names it; tvSignResult is never looked up.
    missingId: {
      id = R.id.cardClickSign;
      LinearLayout cardClickSign = ViewBindings.findChildViewById(rootView, id);
      if (cardClickSign == null) {
        break missingId;
      }

      id = R.id.ivCurrentPos;
      ImageView ivCurrentPos = ViewBindings.findChildViewById(rootView, id);
      if (ivCurrentPos == null) {
        break missingId;
      }

      id = R.id.tvClickSign;
      TextView tvClickSign = ViewBindings.findChildViewById(rootView, id);
      if (tvClickSign == null) {
        break missingId;
      }

      id = R.id.tvCurrentPosition;
      TextView tvCurrentPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPosition == null) {
        break missingId;
      }

      id = R.id.tvCurrentTime;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tvSignResult;
      TextView tvSignResult = ViewBindings.findChildViewById(rootView, id);
      if (tvSignResult == null) {
        break missingId;
      }

      // The unchecked cast throws a ClassCastException if the root is not a LinearLayout.
      return new LayoutAttendanceSignBinding((LinearLayout) rootView, cardClickSign, ivCurrentPos,
          tvClickSign, tvCurrentPosition, tvCurrentTime, tvSignResult);
    }
    // Reached only after a break, and the id is turned into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

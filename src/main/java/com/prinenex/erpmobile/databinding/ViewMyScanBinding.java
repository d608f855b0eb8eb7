/*
 * Binds the scan screen layout: a ConstraintLayout root with eight required children. These are a
 * content FrameLayout, back, gallery and torch images, title and torch rows, a MyRayView and a
 * torch caption. The inflate overloads inflate without attaching, optionally add the root to the
 * parent, and delegate to bind. bind checks the children in a fixed order and returns a binding
 * only when every one is found. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.scan.widget.MyRayView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ViewMyScanBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot. It is typed as ConstraintLayout because bind
   * casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGallery;

  @NonNull
  public final ImageView ivTorch;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llTorch;

  /**
   * If the view under R.id.ray is not a MyRayView, the assignment in bind fails with a
   * ClassCastException rather than being reported as a missing view.
   */
  @NonNull
  public final MyRayView ray;

  @NonNull
  public final TextView tvTorchDesc;

  private ViewMyScanBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frContent,
      @NonNull ImageView ivBack, @NonNull ImageView ivGallery, @NonNull ImageView ivTorch,
      @NonNull LinearLayout llTitle, @NonNull LinearLayout llTorch, @NonNull MyRayView ray,
      @NonNull TextView tvTorchDesc) {
    this.rootView = rootView;
    this.frContent = frContent;
    this.ivBack = ivBack;
    this.ivGallery = ivGallery;
    this.ivTorch = ivTorch;
    this.llTitle = llTitle;
    this.llTorch = llTorch;
    this.ray = ray;
    this.tvTorchDesc = tvTorchDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMyScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMyScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation. With attachToParent true it is added by addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_my_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMyScanBinding bind(@NonNull View rootView) {
    // Look up each required child; a missing one is reported by its resource name.
    int id;
    // Lookups run in field order from frContent through tvTorchDesc and stop at the first null.
    // Only one missing view is reported even when several are absent.
    missingId: {
      id = R.id.frContent;
      FrameLayout frContent = ViewBindings.findChildViewById(rootView, id);
      if (frContent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_gallery;
      ImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.iv_torch;
      ImageView ivTorch = ViewBindings.findChildViewById(rootView, id);
      if (ivTorch == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.ll_torch;
      LinearLayout llTorch = ViewBindings.findChildViewById(rootView, id);
      if (llTorch == null) {
        break missingId;
      }

      id = R.id.ray;
      MyRayView ray = ViewBindings.findChildViewById(rootView, id);
      if (ray == null) {
        break missingId;
      }

      id = R.id.tv_torch_desc;
      TextView tvTorchDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTorchDesc == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout. Calling bind with any other root
      // type throws ClassCastException here, after all children have been found.
      return new ViewMyScanBinding((ConstraintLayout) rootView, frContent, ivBack, ivGallery,
          ivTorch, llTitle, llTorch, ray, tvTorchDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

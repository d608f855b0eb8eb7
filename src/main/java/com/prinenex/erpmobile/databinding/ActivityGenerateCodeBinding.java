/*
 * Links the activity_generate_code layout to typed fields for an EditText, an ImageView and four
 * TextViews. inflate creates the view tree from that layout and passes its root to bind. bind
 * finds each child by id in declaration order and, when all six exist, builds the binding around
 * the root cast to LinearLayout. A lookup that returns null stops bind with an exception naming
 * that id, so every field of a returned binding is set.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityGenerateCodeBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivCodeShow;

  @NonNull
  public final TextView tvGenerateCode;

  @NonNull
  public final TextView tvGenerateCodeLogo;

  @NonNull
  public final TextView tvTXCode;

  @NonNull
  public final TextView tvTXCodeWords;

  /**
   * Private, so bind is the only caller, and it passes views it has already checked for null.
   */
  private ActivityGenerateCodeBinding(@NonNull LinearLayout rootView, @NonNull EditText etContent,
      @NonNull ImageView ivCodeShow, @NonNull TextView tvGenerateCode,
      @NonNull TextView tvGenerateCodeLogo, @NonNull TextView tvTXCode,
      @NonNull TextView tvTXCodeWords) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.ivCodeShow = ivCodeShow;
    this.tvGenerateCode = tvGenerateCode;
    this.tvGenerateCodeLogo = tvGenerateCodeLogo;
    this.tvTXCode = tvTXCode;
    this.tvTXCodeWords = tvTXCodeWords;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGenerateCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root is detached and carries no layout params taken
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGenerateCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params to the root during inflation. The explicit addView below
    // does the attaching and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_generate_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGenerateCodeBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    missingId: {
      id = R.id.etContent;
      // First lookup, so a tree holding none of these ids is reported as missing etContent.
      EditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.ivCodeShow;
      ImageView ivCodeShow = ViewBindings.findChildViewById(rootView, id);
      if (ivCodeShow == null) {
        break missingId;
      }

      id = R.id.tvGenerateCode;
      TextView tvGenerateCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerateCode == null) {
        break missingId;
      }

      id = R.id.tvGenerateCodeLogo;
      TextView tvGenerateCodeLogo = ViewBindings.findChildViewById(rootView, id);
      if (tvGenerateCodeLogo == null) {
        break missingId;
      }

      id = R.id.tvTXCode;
      TextView tvTXCode = ViewBindings.findChildViewById(rootView, id);
      if (tvTXCode == null) {
        break missingId;
      }

      id = R.id.tvTXCodeWords;
      TextView tvTXCodeWords = ViewBindings.findChildViewById(rootView, id);
      if (tvTXCodeWords == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException, even though all
      // six lookups passed.
      return new ActivityGenerateCodeBinding((LinearLayout) rootView, etContent, ivCodeShow,
          tvGenerateCode, tvGenerateCodeLogo, tvTXCode, tvTXCodeWords);
    }
    // Example: if etContent, ivCodeShow and tvGenerateCode resolve but tvGenerateCodeLogo is
    // absent, id holds R.id.tvGenerateCodeLogo. The message names that id, and tvTXCode and
    // tvTXCodeWords are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

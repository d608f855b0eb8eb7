/*
 * Binds the dialog_tips_massage layout to typed fields. Unlike the other bindings here, its root
 * is a ConstraintLayout, and getRoot returns that type. inflate inflates detached, optionally
 * attaches, then calls bind. bind finds llTitle, tvDialogCancel, tvDialogSure and tvDialogTitle in
 * that order and throws for the first one absent, so a binding from bind has every field set.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TipsDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogSure;

  @NonNull
  public final TextView tvDialogTitle;

  public TipsDialogBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llTitle,
      @NonNull TextView tvDialogCancel, @NonNull TextView tvDialogSure,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.llTitle = llTitle;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogSure = tvDialogSure;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout type, so callers get layout-specific methods without casting.
    return rootView;
  }

  @NonNull
  public static TipsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TipsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflation detached. The later addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_tips_massage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TipsDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, naming the last looked-up id.
    int id;
    missingId: {
      // The lookup order sets the reported id. If llTitle and tvDialogSure are both missing, the
      // message names llTitle.
      id = R.id.llTitle;
      LinearLayout llTitle = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tvDialogCancel;
      TextView tvDialogCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tvDialogSure;
      TextView tvDialogSure = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogSure == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // Because the root is cast to ConstraintLayout, reusing this binding with a
      // LinearLayout-rooted layout throws ClassCastException.
      return new TipsDialogBinding((ConstraintLayout) rootView, llTitle, tvDialogCancel,
          tvDialogSure, tvDialogTitle);
    }
    // The numeric id is resolved to its resource name so the message reads like
    // "package:id/tvDialogSure".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the dialog_common layout to typed fields: an edit field, two LinearLayout containers,
 * seven TextViews and a plain View. inflate inflates the layout detached, optionally adds it to
 * the parent, then calls bind. bind resolves all eleven children in a fixed order and builds the
 * binding only when every one exists. The first absent id stops the lookups and is named in the
 * thrown exception.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinenex.widget.ClearEditText2;
import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CommonDialogBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ClearEditText2 etDialogContent;

  @NonNull
  public final LinearLayout llHorizontal;

  @NonNull
  public final LinearLayout llVertical;

  @NonNull
  public final TextView tvDialogCancel;

  @NonNull
  public final TextView tvDialogCancel2;

  @NonNull
  public final TextView tvDialogConfirm;

  @NonNull
  public final TextView tvDialogCopy;

  @NonNull
  public final TextView tvDialogDesc;

  @NonNull
  public final TextView tvDialogOpen;

  @NonNull
  public final TextView tvDialogTitle;

  @NonNull
  public final View viewLines;

  /**
   * Stores the views as given, without checks. Only bind guarantees none is null, so direct
   * callers must supply non-null views themselves.
   */
  public CommonDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText2 etDialogContent, @NonNull LinearLayout llHorizontal,
      @NonNull LinearLayout llVertical, @NonNull TextView tvDialogCancel,
      @NonNull TextView tvDialogCancel2, @NonNull TextView tvDialogConfirm,
      @NonNull TextView tvDialogCopy, @NonNull TextView tvDialogDesc,
      @NonNull TextView tvDialogOpen, @NonNull TextView tvDialogTitle, @NonNull View viewLines) {
    this.rootView = rootView;
    this.etDialogContent = etDialogContent;
    this.llHorizontal = llHorizontal;
    this.llVertical = llVertical;
    this.tvDialogCancel = tvDialogCancel;
    this.tvDialogCancel2 = tvDialogCancel2;
    this.tvDialogConfirm = tvDialogConfirm;
    this.tvDialogCopy = tvDialogCopy;
    this.tvDialogDesc = tvDialogDesc;
    this.tvDialogOpen = tvDialogOpen;
    this.tvDialogTitle = tvDialogTitle;
    this.viewLines = viewLines;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout parameters, and the
    // view is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching. The manual addView below throws
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.dialog_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the exception below, naming the last looked-up id.
    int id;
    // Lookups run in field order and stop at the first gap. If both tvDialogCancel and
    // tvDialogOpen are absent, only tvDialogCancel is reported.
    missingId: {
      id = R.id.etDialogContent;
      // The layout must declare this view as ClearEditText2, or the cast throws before any null
      // check.
      ClearEditText2 etDialogContent = (ClearEditText2) ViewBindings.findChildViewById(rootView, id);
      if (etDialogContent == null) {
        break missingId;
      }

      id = R.id.llHorizontal;
      LinearLayout llHorizontal = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llHorizontal == null) {
        break missingId;
      }

      id = R.id.llVertical;
      LinearLayout llVertical = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (llVertical == null) {
        break missingId;
      }

      id = R.id.tvDialogCancel;
      TextView tvDialogCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel == null) {
        break missingId;
      }

      id = R.id.tvDialogCancel2;
      TextView tvDialogCancel2 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCancel2 == null) {
        break missingId;
      }

      id = R.id.tvDialogConfirm;
      TextView tvDialogConfirm = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogConfirm == null) {
        break missingId;
      }

      id = R.id.tvDialogCopy;
      TextView tvDialogCopy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogCopy == null) {
        break missingId;
      }

      id = R.id.tvDialogDesc;
      TextView tvDialogDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogDesc == null) {
        break missingId;
      }

      id = R.id.tvDialogOpen;
      TextView tvDialogOpen = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogOpen == null) {
        break missingId;
      }

      id = R.id.tvDialogTitle;
      TextView tvDialogTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      id = R.id.viewLines;
      // Looked up as a plain View, so any view type under this id passes. Only its absence fails.
      View viewLines = ViewBindings.findChildViewById(rootView, id);
      if (viewLines == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Because seven are TextViews, a
      // swap would still compile but bind the wrong views.
      return new CommonDialogBinding((LinearLayout) rootView, etDialogContent, llHorizontal,
          llVertical, tvDialogCancel, tvDialogCancel2, tvDialogConfirm, tvDialogCopy, tvDialogDesc,
          tvDialogOpen, tvDialogTitle, viewLines);
    }
    // getResourceName turns the numeric id into its "package:id/name" form. A missing tvDialogCopy
    // yields a message ending in "id/tvDialogCopy".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

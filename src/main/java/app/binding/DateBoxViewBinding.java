/*
 * Wraps the date-box layout, a ConstraintLayout root with eight required children: text views for
 * title, content and notice, two image views, a divider view, a LinearLayout row and a
 * SwitchCompat. inflate builds the view tree and passes its root to bind. bind looks up each child
 * by id in a fixed order and returns a binding only when all eight are found. Callers read the
 * public final fields directly, and the binding keeps no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.widget.R;

public final class DateBoxViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView dataBoxViewContent;

  @NonNull
  public final ImageView dataBoxViewEnd;

  /**
   * Declared as a plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View dataBoxViewLine;

  @NonNull
  public final TextView dataBoxViewTitle;

  @NonNull
  public final ImageView ivData;

  @NonNull
  public final LinearLayout llData;

  @NonNull
  public final SwitchCompat switchDatabox;

  @NonNull
  public final TextView tvNoticeMsg;

  /**
   * Stores the references without checking them, so code that calls this directly instead of bind
   * is responsible for passing the right children.
   */
  public DateBoxViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dataBoxViewContent, @NonNull ImageView dataBoxViewEnd,
      @NonNull View dataBoxViewLine, @NonNull TextView dataBoxViewTitle,
      @NonNull ImageView ivData, @NonNull LinearLayout llData,
      @NonNull SwitchCompat switchDatabox, @NonNull TextView tvNoticeMsg) {
    this.rootView = rootView;
    this.dataBoxViewContent = dataBoxViewContent;
    this.dataBoxViewEnd = dataBoxViewEnd;
    this.dataBoxViewLine = dataBoxViewLine;
    this.dataBoxViewTitle = dataBoxViewTitle;
    this.ivData = ivData;
    this.llData = llData;
    this.switchDatabox = switchDatabox;
    this.tvNoticeMsg = tvNoticeMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DateBoxViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DateBoxViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is requested, so the returned View is the
    // layout root and not the parent. addView then attaches it.
    View root = inflater.inflate(R.layout.layout_date_box_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DateBoxViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.dataBoxViewContent;
      // If a view with this id exists but is not a TextView, the generic result fails with
      // ClassCastException at this assignment rather than reaching the missing-id path.
      TextView dataBoxViewContent = ViewBindings.findChildViewById(rootView, id);
      if (dataBoxViewContent == null) {
        break missingId;
      }

      id = R.id.dataBoxViewEnd;
      ImageView dataBoxViewEnd = ViewBindings.findChildViewById(rootView, id);
      if (dataBoxViewEnd == null) {
        break missingId;
      }

      id = R.id.dataBoxViewLine;
      View dataBoxViewLine = ViewBindings.findChildViewById(rootView, id);
      if (dataBoxViewLine == null) {
        break missingId;
      }

      id = R.id.dataBoxViewTitle;
      TextView dataBoxViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (dataBoxViewTitle == null) {
        break missingId;
      }

      // The snake_case resource ids map to camelCase field names, for example iv_data to ivData.
      id = R.id.iv_data;
      ImageView ivData = ViewBindings.findChildViewById(rootView, id);
      if (ivData == null) {
        break missingId;
      }

      id = R.id.ll_data;
      LinearLayout llData = ViewBindings.findChildViewById(rootView, id);
      if (llData == null) {
        break missingId;
      }

      id = R.id.switch_databox;
      SwitchCompat switchDatabox = ViewBindings.findChildViewById(rootView, id);
      if (switchDatabox == null) {
        break missingId;
      }

      id = R.id.tvNoticeMsg;
      TextView tvNoticeMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNoticeMsg == null) {
        break missingId;
      }

      return new DateBoxViewBinding((ConstraintLayout) rootView, dataBoxViewContent, dataBoxViewEnd,
          dataBoxViewLine, dataBoxViewTitle, ivData, llData, switchDatabox, tvNoticeMsg);
    }
    // With switch_databox missing, for example, the six earlier lookups succeed, id is left at
    // R.id.switch_databox, and tvNoticeMsg is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

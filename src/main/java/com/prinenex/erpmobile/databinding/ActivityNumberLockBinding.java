/*
 * Gives typed access to the activity_number_lock layout. The inflate overloads produce the
 * LinearLayout root and pass it to bind. bind looks up eight views: four EditTexts, a NavBarView,
 * two TextViews and a VirtualKeyboardView. It builds the binding only if each one exists, and
 * otherwise throws with the name of the first missing id.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinenex.erpmobile.R;
import com.prinenex.widget.NavBarView;
import com.prinenex.widget.VirtualKeyboardView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityNumberLockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * etinfo1 to etinfo4 are four separate EditText fields, not an array. Code that walks them in
   * order has to name each one.
   */
  @NonNull
  public final EditText etinfo1;

  @NonNull
  public final EditText etinfo2;

  @NonNull
  public final EditText etinfo3;

  @NonNull
  public final EditText etinfo4;

  @NonNull
  public final NavBarView nvBar;

  @NonNull
  public final TextView tvconfirm;

  @NonNull
  public final TextView tvcontent;

  /**
   * Typed as VirtualKeyboardView. A different class under this id in the layout makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final VirtualKeyboardView vkkeybord;

  /**
   * Private and unchecked. Every instance comes from bind after all eight views were confirmed
   * non-null.
   */
  private ActivityNumberLockBinding(@NonNull LinearLayout rootView, @NonNull EditText etinfo1,
      @NonNull EditText etinfo2, @NonNull EditText etinfo3, @NonNull EditText etinfo4,
      @NonNull NavBarView nvBar, @NonNull TextView tvconfirm, @NonNull TextView tvcontent,
      @NonNull VirtualKeyboardView vkkeybord) {
    this.rootView = rootView;
    this.etinfo1 = etinfo1;
    this.etinfo2 = etinfo2;
    this.etinfo3 = etinfo3;
    this.etinfo4 = etinfo4;
    this.nvBar = nvBar;
    this.tvconfirm = tvconfirm;
    this.tvcontent = tvcontent;
    this.vkkeybord = vkkeybord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNumberLockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNumberLockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. The view is attached by the addView call below,
    // and only when attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.activity_number_lock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNumberLockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The four EditTexts are looked up first, in numeric order, then nvBar, tvconfirm, tvcontent
    // and vkkeybord. A null at any step breaks out with id naming that view.
    missingId: {
      id = R.id.etinfo1;
      EditText etinfo1 = ViewBindings.findChildViewById(rootView, id);
      if (etinfo1 == null) {
        break missingId;
      }

      id = R.id.etinfo2;
      EditText etinfo2 = ViewBindings.findChildViewById(rootView, id);
      if (etinfo2 == null) {
        break missingId;
      }

      id = R.id.etinfo3;
      EditText etinfo3 = ViewBindings.findChildViewById(rootView, id);
      if (etinfo3 == null) {
        break missingId;
      }

      id = R.id.etinfo4;
      EditText etinfo4 = ViewBindings.findChildViewById(rootView, id);
      if (etinfo4 == null) {
        break missingId;
      }

      id = R.id.nvBar;
      NavBarView nvBar = ViewBindings.findChildViewById(rootView, id);
      if (nvBar == null) {
        break missingId;
      }

      id = R.id.tvconfirm;
      TextView tvconfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvconfirm == null) {
        break missingId;
      }

      id = R.id.tvcontent;
      TextView tvcontent = ViewBindings.findChildViewById(rootView, id);
      if (tvcontent == null) {
        break missingId;
      }

      id = R.id.vkkeybord;
      VirtualKeyboardView vkkeybord = ViewBindings.findChildViewById(rootView, id);
      if (vkkeybord == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout. Otherwise ClassCastException is
      // thrown instead of the missing-view error.
      return new ActivityNumberLockBinding((LinearLayout) rootView, etinfo1, etinfo2, etinfo3,
          etinfo4, nvBar, tvconfirm, tvcontent, vkkeybord);
    }
    // For example, if etinfo1 and etinfo2 are found but etinfo3 is not, the message ends with
    // ":id/etinfo3".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

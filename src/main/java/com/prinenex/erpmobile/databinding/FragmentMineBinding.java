/*
 * Binds the thirteen required child views of the fragment_mine layout, including a refresh
 * container, a profile block, five TextBoxView rows and a text view for logout, to final fields of
 * a single object. inflate creates the layout and delegates to bind, and bind can also be called
 * on a root inflated elsewhere. Lookups run in declaration order inside a labeled block; the first
 * missing id aborts with a NullPointerException that names it, and only a complete set reaches the
 * private constructor. The object holds references only, so click handling and content are the
 * caller's work.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinenex.erpmobile.R;
import com.prinenex.widget.TextBoxView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Private root, typed as LinearLayout because bind casts to that class; callers reach it through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btlogout;

  @NonNull
  public final ConstraintLayout clMyInfo;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivEnd;

  @NonNull
  public final CardView mineCardView;

  @NonNull
  public final SmartRefreshLayout mineSmart;

  /**
   * The five TextBoxView rows are looked up independently, and a layout missing any one of them
   * makes bind fail as a whole, not just leave that field unset.
   */
  @NonNull
  public final TextBoxView tbvabout;

  @NonNull
  public final TextBoxView tbvfeedback;

  @NonNull
  public final TextBoxView tbvhelp;

  @NonNull
  public final TextBoxView tbvpclogin;

  @NonNull
  public final TextBoxView tbvsetting;

  @NonNull
  public final TextView tvname;

  @NonNull
  public final TextView tvpart;

  /**
   * Private, so every instance has passed bind's checks, and each of the thirteen child fields
   * plus the root is non-null.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull TextView btlogout,
      @NonNull ConstraintLayout clMyInfo, @NonNull ImageView ivAvatar, @NonNull ImageView ivEnd,
      @NonNull CardView mineCardView, @NonNull SmartRefreshLayout mineSmart,
      @NonNull TextBoxView tbvabout, @NonNull TextBoxView tbvfeedback,
      @NonNull TextBoxView tbvhelp, @NonNull TextBoxView tbvpclogin,
      @NonNull TextBoxView tbvsetting, @NonNull TextView tvname, @NonNull TextView tvpart) {
    this.rootView = rootView;
    this.btlogout = btlogout;
    this.clMyInfo = clMyInfo;
    this.ivAvatar = ivAvatar;
    this.ivEnd = ivEnd;
    this.mineCardView = mineCardView;
    this.mineSmart = mineSmart;
    this.tbvabout = tbvabout;
    this.tbvfeedback = tbvfeedback;
    this.tbvhelp = tbvhelp;
    this.tbvpclogin = tbvpclogin;
    this.tbvsetting = tbvsetting;
    this.tvname = tvname;
    this.tvpart = tvpart;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root element's layout_ attributes are ignored and the view is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the parent only provides layout params; the explicit addView below
    // performs attachment, and attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attachment, so if a view is missing, the root stays added to the parent even
    // though the exception propagates.
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still holding the missing view's id, skipping the
    // constructor and going straight to the throw.
    missingId: {
      id = R.id.btlogout;
      TextView btlogout = ViewBindings.findChildViewById(rootView, id);
      if (btlogout == null) {
        break missingId;
      }

      id = R.id.clMyInfo;
      ConstraintLayout clMyInfo = ViewBindings.findChildViewById(rootView, id);
      if (clMyInfo == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivEnd;
      ImageView ivEnd = ViewBindings.findChildViewById(rootView, id);
      if (ivEnd == null) {
        break missingId;
      }

      id = R.id.mineCardView;
      CardView mineCardView = ViewBindings.findChildViewById(rootView, id);
      if (mineCardView == null) {
        break missingId;
      }

      id = R.id.mineSmart;
      SmartRefreshLayout mineSmart = ViewBindings.findChildViewById(rootView, id);
      if (mineSmart == null) {
        break missingId;
      }

      id = R.id.tbvabout;
      TextBoxView tbvabout = ViewBindings.findChildViewById(rootView, id);
      if (tbvabout == null) {
        break missingId;
      }

      id = R.id.tbvfeedback;
      TextBoxView tbvfeedback = ViewBindings.findChildViewById(rootView, id);
      if (tbvfeedback == null) {
        break missingId;
      }

      id = R.id.tbvhelp;
      TextBoxView tbvhelp = ViewBindings.findChildViewById(rootView, id);
      if (tbvhelp == null) {
        break missingId;
      }

      id = R.id.tbvpclogin;
      TextBoxView tbvpclogin = ViewBindings.findChildViewById(rootView, id);
      if (tbvpclogin == null) {
        break missingId;
      }

      id = R.id.tbvsetting;
      TextBoxView tbvsetting = ViewBindings.findChildViewById(rootView, id);
      if (tbvsetting == null) {
        break missingId;
      }

      id = R.id.tvname;
      TextView tvname = ViewBindings.findChildViewById(rootView, id);
      if (tvname == null) {
        break missingId;
      }

      id = R.id.tvpart;
      TextView tvpart = ViewBindings.findChildViewById(rootView, id);
      if (tvpart == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; a root that is not a LinearLayout still
      // fails on this cast with ClassCastException.
      return new FragmentMineBinding((LinearLayout) rootView, btlogout, clMyInfo, ivAvatar, ivEnd,
          mineCardView, mineSmart, tbvabout, tbvfeedback, tbvhelp, tbvpclogin, tbvsetting, tvname,
          tvpart);
    }
    // getResourceName gives package:type/entry form. For example, if tbvhelp is missing, the first
    // eight lookups pass, id holds R.id.tbvhelp, and the message ends with id/tbvhelp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the home-screen layout to typed view references so callers read fields instead of calling
 * findViewById. Both inflate overloads load R.layout.layout_home_fragment and pass the result to
 * bind. bind finds each required descendant by id, casts the root to NestedScrollView and hands
 * everything to the private constructor. The only outcomes of bind are a fully populated binding
 * or an exception, so every public field of an existing instance is non-null. The fields are final
 * and set once, and they stay tied to the one inflated view tree for the life of the binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.stx.xhb.androidx.XBanner;
import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.widget.xmarquee.XMarqueeView;
import com.prinenex.widget.magicIndicator.MagicIndicator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LayoutHomeFragmentBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; bind also passes this same object as homeScrollView,
   * so the two always refer to one view.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout clCommonTools;

  @NonNull
  public final ConstraintLayout clMessageList;

  @NonNull
  public final FrameLayout flEmptyMenu;

  @NonNull
  public final FrameLayout flEmptyMsg;

  @NonNull
  public final TextView homeMyWork;

  /**
   * Not found by a child lookup: bind fills it from the root itself, so changing the scroll
   * container in the layout changes this field too.
   */
  @NonNull
  public final NestedScrollView homeScrollView;

  @NonNull
  public final XMarqueeView homeXMarqueeView;

  @NonNull
  public final ImageView ivHomeMsg;

  @NonNull
  public final ImageView ivHomeMsgEdit;

  @NonNull
  public final ImageView ivHomeNavEdit;

  @NonNull
  public final ImageView ivHomeUnMsg;

  @NonNull
  public final LinearLayout llNavMagicIndicator;

  @NonNull
  public final MagicIndicator navMagicIndicator;

  @NonNull
  public final RecyclerView rvHomeMsg;

  @NonNull
  public final RecyclerView rvHomeNva;

  @NonNull
  public final TextView tvHomeMsgTotal;

  @NonNull
  public final TextView tvHomeNav;

  @NonNull
  public final TextView tvNotMsg;

  @NonNull
  public final XBanner xBanner;

  /**
   * Only bind calls this, and only after every lookup has returned non-null, so no argument
   * arrives here as null even though nothing is checked.
   */
  private LayoutHomeFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout clCommonTools, @NonNull ConstraintLayout clMessageList,
      @NonNull FrameLayout flEmptyMenu, @NonNull FrameLayout flEmptyMsg,
      @NonNull TextView homeMyWork, @NonNull NestedScrollView homeScrollView,
      @NonNull XMarqueeView homeXMarqueeView, @NonNull ImageView ivHomeMsg,
      @NonNull ImageView ivHomeMsgEdit, @NonNull ImageView ivHomeNavEdit,
      @NonNull ImageView ivHomeUnMsg, @NonNull LinearLayout llNavMagicIndicator,
      @NonNull MagicIndicator navMagicIndicator, @NonNull RecyclerView rvHomeMsg,
      @NonNull RecyclerView rvHomeNva, @NonNull TextView tvHomeMsgTotal,
      @NonNull TextView tvHomeNav, @NonNull TextView tvNotMsg, @NonNull XBanner xBanner) {
    this.rootView = rootView;
    this.clCommonTools = clCommonTools;
    this.clMessageList = clMessageList;
    this.flEmptyMenu = flEmptyMenu;
    this.flEmptyMsg = flEmptyMsg;
    this.homeMyWork = homeMyWork;
    this.homeScrollView = homeScrollView;
    this.homeXMarqueeView = homeXMarqueeView;
    this.ivHomeMsg = ivHomeMsg;
    this.ivHomeMsgEdit = ivHomeMsgEdit;
    this.ivHomeNavEdit = ivHomeNavEdit;
    this.ivHomeUnMsg = ivHomeUnMsg;
    this.llNavMagicIndicator = llNavMagicIndicator;
    this.navMagicIndicator = navMagicIndicator;
    this.rvHomeMsg = rvHomeMsg;
    this.rvHomeNva = rvHomeNva;
    this.tvHomeMsgTotal = tvHomeMsgTotal;
    this.tvHomeNav = tvHomeNav;
    this.tvNotMsg = tvNotMsg;
    this.xBanner = xBanner;
  }

  /**
   * The narrowed return type lets callers use NestedScrollView methods on the root without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container from which to build the root's
    // LayoutParams, and the root is left unattached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given so the inflater can build LayoutParams for the root, but attaching is always
    // deferred to addView below, so bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.layout_home_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true and parent null, this call throws NullPointerException before
      // bind runs.
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception is thrown even though the
    // root is already in parent.
    return bind(root);
  }

  @NonNull
  public static LayoutHomeFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Any break skips the constructor and falls through to the throw with id still holding the id
    // that failed; for example, if clCommonTools and clMessageList are found but flEmptyMenu is
    // not, id is R.id.flEmptyMenu and the later lookups never run.
    missingId: {
      id = R.id.clCommonTools;
      ConstraintLayout clCommonTools = ViewBindings.findChildViewById(rootView, id);
      if (clCommonTools == null) {
        break missingId;
      }

      id = R.id.clMessageList;
      ConstraintLayout clMessageList = ViewBindings.findChildViewById(rootView, id);
      if (clMessageList == null) {
        break missingId;
      }

      id = R.id.flEmptyMenu;
      FrameLayout flEmptyMenu = ViewBindings.findChildViewById(rootView, id);
      if (flEmptyMenu == null) {
        break missingId;
      }

      id = R.id.flEmptyMsg;
      FrameLayout flEmptyMsg = ViewBindings.findChildViewById(rootView, id);
      if (flEmptyMsg == null) {
        break missingId;
      }

      id = R.id.homeMyWork;
      TextView homeMyWork = ViewBindings.findChildViewById(rootView, id);
      if (homeMyWork == null) {
        break missingId;
      }

      // The scroll view is the root rather than a descendant, so it is taken by cast; if the root
      // is some other type this throws ClassCastException, which happens only after the five
      // lookups above succeed.
      NestedScrollView homeScrollView = (NestedScrollView) rootView;

      id = R.id.homeXMarqueeView;
      XMarqueeView homeXMarqueeView = ViewBindings.findChildViewById(rootView, id);
      if (homeXMarqueeView == null) {
        break missingId;
      }

      id = R.id.ivHomeMsg;
      ImageView ivHomeMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeMsg == null) {
        break missingId;
      }

      id = R.id.ivHomeMsgEdit;
      ImageView ivHomeMsgEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeMsgEdit == null) {
        break missingId;
      }

      id = R.id.ivHomeNavEdit;
      ImageView ivHomeNavEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeNavEdit == null) {
        break missingId;
      }

      id = R.id.ivHomeUnMsg;
      ImageView ivHomeUnMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeUnMsg == null) {
        break missingId;
      }

      id = R.id.llNavMagicIndicator;
      LinearLayout llNavMagicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (llNavMagicIndicator == null) {
        break missingId;
      }

      id = R.id.navMagicIndicator;
      MagicIndicator navMagicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (navMagicIndicator == null) {
        break missingId;
      }

      id = R.id.rvHomeMsg;
      RecyclerView rvHomeMsg = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeMsg == null) {
        break missingId;
      }

      id = R.id.rvHomeNva;
      RecyclerView rvHomeNva = ViewBindings.findChildViewById(rootView, id);
      if (rvHomeNva == null) {
        break missingId;
      }

      id = R.id.tvHomeMsgTotal;
      TextView tvHomeMsgTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeMsgTotal == null) {
        break missingId;
      }

      id = R.id.tvHomeNav;
      TextView tvHomeNav = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeNav == null) {
        break missingId;
      }

      id = R.id.tvNotMsg;
      TextView tvNotMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvNotMsg == null) {
        break missingId;
      }

      // xBanner is checked last, so when it and an earlier view are both missing, the earlier
      // one's id is the one reported.
      id = R.id.xBanner;
      XBanner xBanner = ViewBindings.findChildViewById(rootView, id);
      if (xBanner == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView is passed both as the root and, through
      // homeScrollView, as a public field.
      return new LayoutHomeFragmentBinding((NestedScrollView) rootView, clCommonTools,
          clMessageList, flEmptyMenu, flEmptyMsg, homeMyWork, homeScrollView, homeXMarqueeView,
          ivHomeMsg, ivHomeMsgEdit, ivHomeNavEdit, ivHomeUnMsg, llNavMagicIndicator,
          navMagicIndicator, rvHomeMsg, rvHomeNva, tvHomeMsgTotal, tvHomeNav, tvNotMsg, xBanner);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the missing view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers need no try/catch; the message is the fixed prefix
    // followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

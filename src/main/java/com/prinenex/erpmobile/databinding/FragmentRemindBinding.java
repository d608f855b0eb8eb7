/*
 * Binds the fragment_remind layout, a LinearLayout root with eight required children: a refresh
 * layout, two RecyclerViews, four TextViews and a plain View. The inflate overloads create the
 * view tree and pass its root to bind. bind resolves every child by ID in a fixed order and
 * constructs the holder only if all eight are present; otherwise it throws, naming the first
 * absent ID. The references are final and tied to that one tree, so a recreated view needs a new
 * binding.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinenex.erpmobile.R;

public final class FragmentRemindBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmartRefreshLayout remindSmart;

  @NonNull
  public final RecyclerView rvRemindMsgList;

  @NonNull
  public final RecyclerView rvRemindWork;

  @NonNull
  public final TextView tvMyRemindMsgWork;

  @NonNull
  public final TextView tvRemindMsg;

  @NonNull
  public final TextView tvRemindMsgWorkNum;

  @NonNull
  public final TextView tvUnRemindMsg;

  /**
   * Typed only as View, so a widget of any kind with this ID satisfies the lookup.
   */
  @NonNull
  public final View viewNav;

  /**
   * Private, so a holder is only built by bind after all eight lookups succeed.
   */
  private FragmentRemindBinding(@NonNull LinearLayout rootView,
      @NonNull SmartRefreshLayout remindSmart, @NonNull RecyclerView rvRemindMsgList,
      @NonNull RecyclerView rvRemindWork, @NonNull TextView tvMyRemindMsgWork,
      @NonNull TextView tvRemindMsg, @NonNull TextView tvRemindMsgWorkNum,
      @NonNull TextView tvUnRemindMsg, @NonNull View viewNav) {
    this.rootView = rootView;
    this.remindSmart = remindSmart;
    this.rvRemindMsgList = rvRemindMsgList;
    this.rvRemindWork = rvRemindWork;
    this.tvMyRemindMsgWork = tvMyRemindMsgWork;
    this.tvRemindMsg = tvRemindMsg;
    this.tvRemindMsgWorkNum = tvRemindMsgWorkNum;
    this.tvUnRemindMsg = tvUnRemindMsg;
    this.viewNav = viewNav;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRemindBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without parent layout parameters, and the caller must add it to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRemindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and attaching is done by hand, so bind receives the layout's
    // root and not the parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRemindBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its ID for the error below.
    int id;
    missingId: {
      // Lookup order decides which ID appears in the error when several are missing: with both
      // tvRemindMsg and viewNav absent, only tvRemindMsg is reported.
      id = R.id.remindSmart;
      SmartRefreshLayout remindSmart = ViewBindings.findChildViewById(rootView, id);
      if (remindSmart == null) {
        break missingId;
      }

      id = R.id.rvRemindMsgList;
      RecyclerView rvRemindMsgList = ViewBindings.findChildViewById(rootView, id);
      if (rvRemindMsgList == null) {
        break missingId;
      }

      id = R.id.rvRemindWork;
      RecyclerView rvRemindWork = ViewBindings.findChildViewById(rootView, id);
      if (rvRemindWork == null) {
        break missingId;
      }

      id = R.id.tvMyRemindMsgWork;
      TextView tvMyRemindMsgWork = ViewBindings.findChildViewById(rootView, id);
      if (tvMyRemindMsgWork == null) {
        break missingId;
      }

      id = R.id.tvRemindMsg;
      TextView tvRemindMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindMsg == null) {
        break missingId;
      }

      id = R.id.tvRemindMsgWorkNum;
      TextView tvRemindMsgWorkNum = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindMsgWorkNum == null) {
        break missingId;
      }

      id = R.id.tvUnRemindMsg;
      TextView tvUnRemindMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvUnRemindMsg == null) {
        break missingId;
      }

      id = R.id.viewNav;
      View viewNav = ViewBindings.findChildViewById(rootView, id);
      if (viewNav == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new FragmentRemindBinding((LinearLayout) rootView, remindSmart, rvRemindMsgList,
          rvRemindWork, tvMyRemindMsgWork, tvRemindMsg, tvRemindMsgWorkNum, tvUnRemindMsg, viewNav);
    }
    // getResourceName turns the stored int back into the package:type/entry form, e.g. one ending
    // in id/rvRemindWork, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

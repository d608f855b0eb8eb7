/*
 * Holds typed references to the views of the activity_setting layout: a LinearLayout root with
 * seven TextBoxView rows and two TextViews. Callers either inflate the layout through one of the
 * two inflate methods or pass an already inflated tree to bind. Both paths end in bind, which
 * looks up every required child by ID and builds the binding only if all nine are found. The
 * fields are final and set once, so a binding always points at the one view tree it was built
 * from.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinenex.erpmobile.R;
import com.prinenex.widget.TextBoxView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivitySettingBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same view that bind was
   * given.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextBoxView tbvfinger;

  @NonNull
  public final TextBoxView tbvlangsetting;

  @NonNull
  public final TextBoxView tbvlocksetting;

  @NonNull
  public final TextBoxView tbvmsgsetting;

  @NonNull
  public final TextBoxView tbvnumsetting;

  @NonNull
  public final TextBoxView tbvnumtimesetting;

  @NonNull
  public final TextBoxView tbvprivacy;

  @NonNull
  public final TextView tvshowtext;

  @NonNull
  public final TextView tvtext;

  /**
   * Private so that instances come only from bind, after every view has been checked as non-null.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull TextBoxView tbvfinger,
      @NonNull TextBoxView tbvlangsetting, @NonNull TextBoxView tbvlocksetting,
      @NonNull TextBoxView tbvmsgsetting, @NonNull TextBoxView tbvnumsetting,
      @NonNull TextBoxView tbvnumtimesetting, @NonNull TextBoxView tbvprivacy,
      @NonNull TextView tvshowtext, @NonNull TextView tvtext) {
    this.rootView = rootView;
    this.tbvfinger = tbvfinger;
    this.tbvlangsetting = tbvlangsetting;
    this.tbvlocksetting = tbvlocksetting;
    this.tbvmsgsetting = tbvmsgsetting;
    this.tbvnumsetting = tbvnumsetting;
    this.tbvnumtimesetting = tbvnumtimesetting;
    this.tbvprivacy = tbvprivacy;
    this.tvshowtext = tvshowtext;
    this.tvtext = tvtext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because with true LayoutInflater would return
    // the parent rather than the inflated root, and bind would then search the wrong tree. Passing
    // parent still gives the root the parent's layout params.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Attaching by hand after inflating keeps root pointing at the inflated layout; parent must
      // be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each lookup stores its ID in id before searching, so after a break id names exactly the view
    // that was missing. The labeled block lets all nine checks share one throw site, and the
    // lookup order decides which view is reported when several are absent.
    missingId: {
      id = R.id.tbvfinger;
      TextBoxView tbvfinger = ViewBindings.findChildViewById(rootView, id);
      if (tbvfinger == null) {
        break missingId;
      }

      id = R.id.tbvlangsetting;
      TextBoxView tbvlangsetting = ViewBindings.findChildViewById(rootView, id);
      if (tbvlangsetting == null) {
        break missingId;
      }

      id = R.id.tbvlocksetting;
      TextBoxView tbvlocksetting = ViewBindings.findChildViewById(rootView, id);
      if (tbvlocksetting == null) {
        break missingId;
      }

      id = R.id.tbvmsgsetting;
      TextBoxView tbvmsgsetting = ViewBindings.findChildViewById(rootView, id);
      if (tbvmsgsetting == null) {
        break missingId;
      }

      id = R.id.tbvnumsetting;
      TextBoxView tbvnumsetting = ViewBindings.findChildViewById(rootView, id);
      if (tbvnumsetting == null) {
        break missingId;
      }

      id = R.id.tbvnumtimesetting;
      TextBoxView tbvnumtimesetting = ViewBindings.findChildViewById(rootView, id);
      if (tbvnumtimesetting == null) {
        break missingId;
      }

      id = R.id.tbvprivacy;
      TextBoxView tbvprivacy = ViewBindings.findChildViewById(rootView, id);
      if (tbvprivacy == null) {
        break missingId;
      }

      id = R.id.tvshowtext;
      TextView tvshowtext = ViewBindings.findChildViewById(rootView, id);
      if (tvshowtext == null) {
        break missingId;
      }

      id = R.id.tvtext;
      TextView tvtext = ViewBindings.findChildViewById(rootView, id);
      if (tvtext == null) {
        break missingId;
      }

      // The cast requires rootView itself to be a LinearLayout; passing any other view type to
      // bind fails here with a ClassCastException.
      return new ActivitySettingBinding((LinearLayout) rootView, tbvfinger, tbvlangsetting,
          tbvlocksetting, tbvmsgsetting, tbvnumsetting, tbvnumtimesetting, tbvprivacy, tvshowtext,
          tvtext);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable name for
    // the message, such as "com.prinenex.erpmobile:id/tvtext" when tvtext is the first view not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

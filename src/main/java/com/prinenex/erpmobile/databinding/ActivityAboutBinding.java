/*
 * View binding for the activity_about layout. inflate builds the view tree and bind looks up six
 * required child views by id, holding them with the LinearLayout root in final fields. bind stops
 * at the first id it cannot find and throws NullPointerException naming that resource, so the
 * layout must keep these ids and view types.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinenex.erpmobile.R;
import com.prinenex.widget.TextBoxView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconDebug;

  @NonNull
  public final TextBoxView tbvCheckVersion;

  @NonNull
  public final TextBoxView tbvClearCache;

  @NonNull
  public final TextBoxView tbvPrivatePrivacy;

  @NonNull
  public final TextBoxView tbvUserPrivacy;

  @NonNull
  public final TextView tvVersion;

  private ActivityAboutBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconDebug,
      @NonNull TextBoxView tbvCheckVersion, @NonNull TextBoxView tbvClearCache,
      @NonNull TextBoxView tbvPrivatePrivacy, @NonNull TextBoxView tbvUserPrivacy,
      @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.iconDebug = iconDebug;
    this.tbvCheckVersion = tbvCheckVersion;
    this.tbvClearCache = tbvClearCache;
    this.tbvPrivatePrivacy = tbvPrivatePrivacy;
    this.tbvUserPrivacy = tbvUserPrivacy;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root tag's layout_ attributes are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the layout root itself. When attachToParent is
    // true the root is added afterwards, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the failure path can name the exact view that was missing.
    int id;
    // Any null lookup breaks out of this labeled block to the throw; the return is reached only
    // when all six views were found.
    missingId: {
      id = R.id.iconDebug;
      ImageView iconDebug = ViewBindings.findChildViewById(rootView, id);
      if (iconDebug == null) {
        break missingId;
      }

      id = R.id.tbvCheckVersion;
      TextBoxView tbvCheckVersion = ViewBindings.findChildViewById(rootView, id);
      if (tbvCheckVersion == null) {
        break missingId;
      }

      id = R.id.tbvClearCache;
      TextBoxView tbvClearCache = ViewBindings.findChildViewById(rootView, id);
      if (tbvClearCache == null) {
        break missingId;
      }

      id = R.id.tbvPrivatePrivacy;
      TextBoxView tbvPrivatePrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tbvPrivatePrivacy == null) {
        break missingId;
      }

      id = R.id.tbvUserPrivacy;
      TextBoxView tbvUserPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tbvUserPrivacy == null) {
        break missingId;
      }

      id = R.id.tvVersion;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a layout with another root type would throw
      // ClassCastException here.
      return new ActivityAboutBinding((LinearLayout) rootView, iconDebug, tbvCheckVersion,
          tbvClearCache, tbvPrivatePrivacy, tbvUserPrivacy, tvVersion);
    }
    // getResourceName turns the numeric id into a readable name, ending in id/ and the view's id,
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the activity_gd_track_overlay layout, rooted in a ConstraintLayout, which
 * combines a com.amap MapView with search, radio, switch and text controls. inflate builds the
 * tree and delegates to bind. bind looks up fifteen children in a fixed order. It builds the
 * binding only when all of them exist; otherwise it throws, naming the first absent id. Nothing
 * here calls any MapView method, so whatever setup the map needs is left to the code that owns
 * this binding.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.amap.api.maps.MapView;
import com.prinenex.erpmobile.R;
import com.prinenex.widget.ClearEditText2;
import com.prinenex.widget.NavBarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityGdTrackOverlayBinding implements ViewBinding {
  /**
   * Private and returned by getRoot as a ConstraintLayout, which must also be the layout's root
   * type for bind's cast to succeed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MapView amapView;

  @NonNull
  public final ClearEditText2 cetSearch;

  @NonNull
  public final ConstraintLayout clLocationSearch;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final ImageView ivSpeechInput;

  @NonNull
  public final LinearLayout llFieldService;

  /**
   * Declared as plain View rather than a layout class, so any view type carrying this id satisfies
   * the lookup.
   */
  @NonNull
  public final View llWQLine;

  @NonNull
  public final NavBarView navTrack;

  /**
   * rbGnss and rbNormal are bound by their own ids. The binding records no link between them and
   * rgMapModel, so any grouping comes from the layout alone.
   */
  @NonNull
  public final RadioButton rbGnss;

  @NonNull
  public final RadioButton rbNormal;

  @NonNull
  public final RadioGroup rgMapModel;

  @NonNull
  public final SwitchCompat swTrack;

  @NonNull
  public final TextView tvMyLocation;

  @NonNull
  public final TextView tvUploadPosition;

  @NonNull
  public final TextView tvUploadRecode;

  /**
   * Private, so instances come only from bind, after all fifteen lookups have returned non-null
   * views.
   */
  private ActivityGdTrackOverlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull MapView amapView, @NonNull ClearEditText2 cetSearch,
      @NonNull ConstraintLayout clLocationSearch, @NonNull ImageView ivSearch,
      @NonNull ImageView ivSpeechInput, @NonNull LinearLayout llFieldService,
      @NonNull View llWQLine, @NonNull NavBarView navTrack, @NonNull RadioButton rbGnss,
      @NonNull RadioButton rbNormal, @NonNull RadioGroup rgMapModel,
      @NonNull SwitchCompat swTrack, @NonNull TextView tvMyLocation,
      @NonNull TextView tvUploadPosition, @NonNull TextView tvUploadRecode) {
    this.rootView = rootView;
    this.amapView = amapView;
    this.cetSearch = cetSearch;
    this.clLocationSearch = clLocationSearch;
    this.ivSearch = ivSearch;
    this.ivSpeechInput = ivSpeechInput;
    this.llFieldService = llFieldService;
    this.llWQLine = llWQLine;
    this.navTrack = navTrack;
    this.rbGnss = rbGnss;
    this.rbNormal = rbNormal;
    this.rgMapModel = rgMapModel;
    this.swTrack = swTrack;
    this.tvMyLocation = tvMyLocation;
    this.tvUploadPosition = tvUploadPosition;
    this.tvUploadRecode = tvUploadRecode;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGdTrackOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no parent-derived layout params
    // until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGdTrackOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params during inflation. Attachment is done by the
    // explicit addView below, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_gd_track_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGdTrackOverlayBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report that view's id.
    int id;
    missingId: {
      id = R.id.amapView;
      // amapView is checked first, so a tree lacking it fails before any other lookup runs, and
      // the message names amapView even if later ids are also absent.
      MapView amapView = ViewBindings.findChildViewById(rootView, id);
      if (amapView == null) {
        break missingId;
      }

      id = R.id.cetSearch;
      ClearEditText2 cetSearch = ViewBindings.findChildViewById(rootView, id);
      if (cetSearch == null) {
        break missingId;
      }

      id = R.id.clLocationSearch;
      ConstraintLayout clLocationSearch = ViewBindings.findChildViewById(rootView, id);
      if (clLocationSearch == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.ivSpeechInput;
      ImageView ivSpeechInput = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeechInput == null) {
        break missingId;
      }

      id = R.id.llFieldService;
      LinearLayout llFieldService = ViewBindings.findChildViewById(rootView, id);
      if (llFieldService == null) {
        break missingId;
      }

      id = R.id.llWQLine;
      // Held as a View, matching the field type, so no narrower widget type is checked for this
      // id.
      View llWQLine = ViewBindings.findChildViewById(rootView, id);
      if (llWQLine == null) {
        break missingId;
      }

      id = R.id.navTrack;
      NavBarView navTrack = ViewBindings.findChildViewById(rootView, id);
      if (navTrack == null) {
        break missingId;
      }

      id = R.id.rbGnss;
      RadioButton rbGnss = ViewBindings.findChildViewById(rootView, id);
      if (rbGnss == null) {
        break missingId;
      }

      id = R.id.rbNormal;
      RadioButton rbNormal = ViewBindings.findChildViewById(rootView, id);
      if (rbNormal == null) {
        break missingId;
      }

      id = R.id.rgMapModel;
      // rgMapModel is looked up after its radio buttons. All fifteen are required, so the order
      // only decides which missing id is reported first.
      RadioGroup rgMapModel = ViewBindings.findChildViewById(rootView, id);
      if (rgMapModel == null) {
        break missingId;
      }

      id = R.id.swTrack;
      SwitchCompat swTrack = ViewBindings.findChildViewById(rootView, id);
      if (swTrack == null) {
        break missingId;
      }

      id = R.id.tvMyLocation;
      TextView tvMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvMyLocation == null) {
        break missingId;
      }

      id = R.id.tvUploadPosition;
      TextView tvUploadPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadPosition == null) {
        break missingId;
      }

      id = R.id.tvUploadRecode;
      TextView tvUploadRecode = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadRecode == null) {
        break missingId;
      }

      // The cast needs the root to be a ConstraintLayout; a tree with a different root passes
      // every lookup and then fails here with ClassCastException.
      return new ActivityGdTrackOverlayBinding((ConstraintLayout) rootView, amapView, cetSearch,
          clLocationSearch, ivSearch, ivSpeechInput, llFieldService, llWQLine, navTrack, rbGnss,
          rbNormal, rgMapModel, swTrack, tvMyLocation, tvUploadPosition, tvUploadRecode);
    }
    // Example: if amapView through swTrack resolve but tvMyLocation does not, id is
    // R.id.tvMyLocation when the block exits. The message carries that resource's full
    // package:id/tvMyLocation name, and the last two ids are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

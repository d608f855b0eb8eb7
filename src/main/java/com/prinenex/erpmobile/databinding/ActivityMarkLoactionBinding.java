/*
 * Gives typed access to the views of the activity_mark_loaction layout. Both inflate overloads
 * build the view tree and pass its root to bind. bind looks up sixteen views by id in a fixed
 * order and, only when all are found, hands them to the private constructor. As a result, a
 * binding either holds every view or is never created, and getRoot returns the CoordinatorLayout
 * that contains them all.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.prinenex.erpmobile.R;
import com.prinenex.widget.ClearEditText2;
import com.prinenex.widget.NavBarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityMarkLoactionBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * CoordinatorLayout so callers need no cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is assigned once in the constructor and is never null, because bind
   * checks every lookup before construction.
   */
  @NonNull
  public final MapView amapView;

  @NonNull
  public final ClearEditText2 cetSearchAddress;

  @NonNull
  public final ClearEditText2 cetSearchCity;

  @NonNull
  public final ConstraintLayout clLocationList;

  /**
   * Unlike clLocationList and clSearchList, this one is a LinearLayout. The tag in the layout and
   * this type must change together, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout clLocationSearch;

  @NonNull
  public final ConstraintLayout clSearchList;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final NavBarView navTrack;

  @NonNull
  public final RadioButton rbGnss;

  @NonNull
  public final RadioButton rbNormal;

  @NonNull
  public final RadioGroup rgMapModel;

  @NonNull
  public final RecyclerView rvSearchLocation;

  @NonNull
  public final TextView tvLocationInfo;

  @NonNull
  public final TextView tvMyLocation;

  @NonNull
  public final TextView tvWindowControl;

  /**
   * Stores the references without checking them and relies on bind having rejected nulls. Being
   * private, it cannot be called from outside, so every instance goes through those checks.
   */
  private ActivityMarkLoactionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MapView amapView, @NonNull ClearEditText2 cetSearchAddress,
      @NonNull ClearEditText2 cetSearchCity, @NonNull ConstraintLayout clLocationList,
      @NonNull LinearLayout clLocationSearch, @NonNull ConstraintLayout clSearchList,
      @NonNull ImageView ivLocation, @NonNull ImageView ivSearch, @NonNull NavBarView navTrack,
      @NonNull RadioButton rbGnss, @NonNull RadioButton rbNormal, @NonNull RadioGroup rgMapModel,
      @NonNull RecyclerView rvSearchLocation, @NonNull TextView tvLocationInfo,
      @NonNull TextView tvMyLocation, @NonNull TextView tvWindowControl) {
    this.rootView = rootView;
    this.amapView = amapView;
    this.cetSearchAddress = cetSearchAddress;
    this.cetSearchCity = cetSearchCity;
    this.clLocationList = clLocationList;
    this.clLocationSearch = clLocationSearch;
    this.clSearchList = clSearchList;
    this.ivLocation = ivLocation;
    this.ivSearch = ivSearch;
    this.navTrack = navTrack;
    this.rbGnss = rbGnss;
    this.rbNormal = rbNormal;
    this.rgMapModel = rgMapModel;
    this.rvSearchLocation = rvSearchLocation;
    this.tvLocationInfo = tvLocationInfo;
    this.tvMyLocation = tvMyLocation;
    this.tvWindowControl = tvWindowControl;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no LayoutParams from a container and is left unattached.
   */
  @NonNull
  public static ActivityMarkLoactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is then called on
   * it.
   */
  @NonNull
  public static ActivityMarkLoactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets LayoutInflater create LayoutParams suited to
    // that parent without adding the view. Attaching is then done separately, so bind receives the
    // same root either way.
    View root = inflater.inflate(R.layout.activity_mark_loaction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMarkLoactionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block while id still holds the id just tried. The throw
    // below therefore names the first missing view in lookup order, and the later lookups are
    // skipped.
    missingId: {
      id = R.id.amapView;
      // findChildViewById returns a generic type, so the cast to MapView happens at this
      // assignment. A view with this id but another class throws ClassCastException here rather
      // than returning null.
      MapView amapView = ViewBindings.findChildViewById(rootView, id);
      if (amapView == null) {
        break missingId;
      }

      id = R.id.cetSearchAddress;
      ClearEditText2 cetSearchAddress = ViewBindings.findChildViewById(rootView, id);
      if (cetSearchAddress == null) {
        break missingId;
      }

      id = R.id.cetSearchCity;
      ClearEditText2 cetSearchCity = ViewBindings.findChildViewById(rootView, id);
      if (cetSearchCity == null) {
        break missingId;
      }

      id = R.id.clLocationList;
      ConstraintLayout clLocationList = ViewBindings.findChildViewById(rootView, id);
      if (clLocationList == null) {
        break missingId;
      }

      id = R.id.clLocationSearch;
      LinearLayout clLocationSearch = ViewBindings.findChildViewById(rootView, id);
      if (clLocationSearch == null) {
        break missingId;
      }

      id = R.id.clSearchList;
      ConstraintLayout clSearchList = ViewBindings.findChildViewById(rootView, id);
      if (clSearchList == null) {
        break missingId;
      }

      id = R.id.ivLocation;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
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
      RadioGroup rgMapModel = ViewBindings.findChildViewById(rootView, id);
      if (rgMapModel == null) {
        break missingId;
      }

      id = R.id.rvSearchLocation;
      RecyclerView rvSearchLocation = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchLocation == null) {
        break missingId;
      }

      id = R.id.tvLocationInfo;
      TextView tvLocationInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationInfo == null) {
        break missingId;
      }

      id = R.id.tvMyLocation;
      TextView tvMyLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvMyLocation == null) {
        break missingId;
      }

      id = R.id.tvWindowControl;
      TextView tvWindowControl = ViewBindings.findChildViewById(rootView, id);
      if (tvWindowControl == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. The cast requires the layout's root to be
      // a CoordinatorLayout, and any other root throws ClassCastException.
      return new ActivityMarkLoactionBinding((CoordinatorLayout) rootView, amapView,
          cetSearchAddress, cetSearchCity, clLocationList, clLocationSearch, clSearchList,
          ivLocation, ivSearch, navTrack, rbGnss, rbNormal, rgMapModel, rvSearchLocation,
          tvLocationInfo, tvMyLocation, tvWindowControl);
    }
    // Turns the numeric id into its full resource name. For example, if amapView is found but
    // cetSearchAddress is not, id is R.id.cetSearchAddress and the message ends with the package
    // name followed by ":id/cetSearchAddress".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

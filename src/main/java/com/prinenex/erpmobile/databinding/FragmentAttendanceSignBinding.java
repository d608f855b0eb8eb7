/*
 * Binds the views of the fragment_attendance_sign layout to typed, final fields, so callers can
 * skip repeated findViewById calls. A caller either uses an inflate overload, which creates the
 * layout and hands the new root to bind, or calls bind on a root it already has. bind looks up
 * sixteen required child ids in a fixed order and runs the private constructor only when all of
 * them are found. Otherwise it reports the first missing id by resource name in a
 * NullPointerException. The instance keeps only view references and no other state, so the map,
 * the track switch and the text views are driven entirely by the caller.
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
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.amap.api.maps.MapView;
import com.prinenex.erpmobile.R;
import com.prinenex.widget.NavBarView;
import com.prinenex.widget.statuslayout.StatusLayout;

public final class FragmentAttendanceSignBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and reached only through getRoot; it is typed as
   * CoordinatorLayout because bind casts the given root to that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final StatusLayout attendanceStatusLayout;

  @NonNull
  public final ConstraintLayout clStaffInfo;

  @NonNull
  public final ConstraintLayout clStaffInfo2;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivSwitchIndicator2;

  @NonNull
  public final LinearLayout llTrackOverlay;

  /**
   * Only the map view reference is held here; this class makes none of the map view's lifecycle
   * calls, so any forwarding the map needs happens in the owning code.
   */
  @NonNull
  public final MapView mMapView;

  @NonNull
  public final CardView mineCardView;

  @NonNull
  public final NavBarView navSign;

  @NonNull
  public final SwitchCompat swTrack;

  @NonNull
  public final TextView tvApply;

  @NonNull
  public final TextView tvAttendanceTeam;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvStaffName;

  @NonNull
  public final TextView tvUploadPosition;

  @NonNull
  public final View viewLine;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument
   * exists in the view tree before any field is set.
   */
  private FragmentAttendanceSignBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StatusLayout attendanceStatusLayout, @NonNull ConstraintLayout clStaffInfo,
      @NonNull ConstraintLayout clStaffInfo2, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivSwitchIndicator2, @NonNull LinearLayout llTrackOverlay,
      @NonNull MapView mMapView, @NonNull CardView mineCardView, @NonNull NavBarView navSign,
      @NonNull SwitchCompat swTrack, @NonNull TextView tvApply, @NonNull TextView tvAttendanceTeam,
      @NonNull TextView tvLocation, @NonNull TextView tvStaffName, @NonNull TextView tvUploadPosition,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.attendanceStatusLayout = attendanceStatusLayout;
    this.clStaffInfo = clStaffInfo;
    this.clStaffInfo2 = clStaffInfo2;
    this.ivAvatar = ivAvatar;
    this.ivSwitchIndicator2 = ivSwitchIndicator2;
    this.llTrackOverlay = llTrackOverlay;
    this.mMapView = mMapView;
    this.mineCardView = mineCardView;
    this.navSign = navSign;
    this.swTrack = swTrack;
    this.tvApply = tvApply;
    this.tvAttendanceTeam = tvAttendanceTeam;
    this.tvLocation = tvLocation;
    this.tvStaffName = tvStaffName;
    this.tvUploadPosition = tvUploadPosition;
    this.viewLine = viewLine;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout, so callers need no cast; it returns
   * the same object that was passed to bind.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so LayoutInflater ignores the layout_ attributes on
   * the root element; use the three-argument form when the container's layout params matter.
   */
  @NonNull
  public static FragmentAttendanceSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAttendanceSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the parent, when given, only supplies layout params for the root;
    // attachment is then done by hand according to attachToParent. Passing true with a null parent
    // fails at parent.addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_attendance_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a root that lacks a required view is already inside the
    // parent when the exception is thrown.
    return bind(root);
  }

  /**
   * Accepts any root, whether inflated here or elsewhere, as long as it holds all sixteen ids.
   * Each found view is assigned to a typed local, so a view of the wrong class throws
   * ClassCastException instead of being reported as missing.
   */
  @NonNull
  public static FragmentAttendanceSignBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every break leaves this labeled block with id still holding the id just tried, which skips
    // the constructor and falls through to the throw below.
    missingId: {
      id = R.id.attendanceStatusLayout;
      StatusLayout attendanceStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (attendanceStatusLayout == null) {
        break missingId;
      }

      id = R.id.clStaffInfo;
      ConstraintLayout clStaffInfo = ViewBindings.findChildViewById(rootView, id);
      if (clStaffInfo == null) {
        break missingId;
      }

      id = R.id.clStaffInfo2;
      ConstraintLayout clStaffInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (clStaffInfo2 == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivSwitchIndicator2;
      ImageView ivSwitchIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSwitchIndicator2 == null) {
        break missingId;
      }

      id = R.id.llTrackOverlay;
      LinearLayout llTrackOverlay = ViewBindings.findChildViewById(rootView, id);
      if (llTrackOverlay == null) {
        break missingId;
      }

      id = R.id.mMapView;
      MapView mMapView = ViewBindings.findChildViewById(rootView, id);
      if (mMapView == null) {
        break missingId;
      }

      id = R.id.mineCardView;
      CardView mineCardView = ViewBindings.findChildViewById(rootView, id);
      if (mineCardView == null) {
        break missingId;
      }

      id = R.id.navSign;
      NavBarView navSign = ViewBindings.findChildViewById(rootView, id);
      if (navSign == null) {
        break missingId;
      }

      id = R.id.swTrack;
      SwitchCompat swTrack = ViewBindings.findChildViewById(rootView, id);
      if (swTrack == null) {
        break missingId;
      }

      id = R.id.tvApply;
      TextView tvApply = ViewBindings.findChildViewById(rootView, id);
      if (tvApply == null) {
        break missingId;
      }

      id = R.id.tvAttendanceTeam;
      TextView tvAttendanceTeam = ViewBindings.findChildViewById(rootView, id);
      if (tvAttendanceTeam == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvStaffName;
      TextView tvStaffName = ViewBindings.findChildViewById(rootView, id);
      if (tvStaffName == null) {
        break missingId;
      }

      id = R.id.tvUploadPosition;
      TextView tvUploadPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadPosition == null) {
        break missingId;
      }

      id = R.id.viewLine;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null, which is what lets every public
      // field be marked NonNull. A root that is not a CoordinatorLayout still fails here on the
      // cast.
      return new FragmentAttendanceSignBinding((CoordinatorLayout) rootView, attendanceStatusLayout,
          clStaffInfo, clStaffInfo2, ivAvatar, ivSwitchIndicator2, llTrackOverlay, mMapView,
          mineCardView, navSign, swTrack, tvApply, tvAttendanceTeam, tvLocation, tvStaffName,
          tvUploadPosition, viewLine);
    }
    // getResourceName turns the numeric id into package:type/entry form. For example, if tvApply
    // is absent, the first ten lookups pass, id holds R.id.tvApply, and the message ends with
    // id/tvApply.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

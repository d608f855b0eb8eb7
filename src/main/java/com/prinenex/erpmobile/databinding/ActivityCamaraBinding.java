/*
 * Binds one layout under a ConstraintLayout root and exposes twenty-four of its descendants as
 * public final fields, among them a PreviewView, a Guideline, two RadioGroups, five RadioButtons,
 * and several image and text views. Both inflate overloads hand the inflated tree to bind, which
 * looks up each ID in field order and constructs the instance only once all are present. The
 * fields are fixed at bind time, so if a view is later removed or replaced, its field still points
 * at the old object.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.erpmobile.R;
import com.prinenex.widget.NavBarView;

public final class ActivityCamaraBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView closeWindow;

    @NonNull
    public final FrameLayout flBottom;

    @NonNull
    public final FrameLayout flWatermarkContent;

    /**
     * A Guideline is a ConstraintLayout helper that draws nothing, yet bind still requires it in
     * the layout like any other view.
     */
    @NonNull
    public final Guideline guideline;

    /**
     * Both capture controls are RadioButtons, not Buttons, so they carry checked state.
     */
    @NonNull
    public final RadioButton imageCaptureButton;

    @NonNull
    public final ImageView ivFlashLamp;

    @NonNull
    public final ImageView ivPreviewPhoto;

    @NonNull
    public final ImageView ivSwitchCameraHeader;

    @NonNull
    public final ImageView ivTake;

    @NonNull
    public final LinearLayout llWatermarkBg;

    @NonNull
    public final NavBarView navCamara;

    @NonNull
    public final RadioGroup rgType;

    @NonNull
    public final RadioGroup rgZoom;

    @NonNull
    public final TextView tvDate;

    @NonNull
    public final TextView tvLocation;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvVideoTime;

    @NonNull
    public final TextView usePhoto;

    @NonNull
    public final RadioButton videoCaptureButton;

    /**
     * PreviewView comes from androidx.camera.view, the one CameraX type this binding depends on.
     */
    @NonNull
    public final PreviewView viewFinder;

    @NonNull
    public final RadioButton zoom1;

    @NonNull
    public final RadioButton zoom2;

    @NonNull
    public final RadioButton zoom3;

    /**
     * Twenty-five positional parameters, many sharing a type: seven TextViews, five RadioButtons,
     * four ImageViews, two FrameLayouts and two RadioGroups. An order slip among same-typed ones
     * compiles and silently crosses fields, so this list, the assignments and the call in bind
     * must agree.
     */
    private ActivityCamaraBinding(@NonNull ConstraintLayout rootView, @NonNull TextView closeWindow,
            @NonNull FrameLayout flBottom, @NonNull FrameLayout flWatermarkContent,
            @NonNull Guideline guideline, @NonNull RadioButton imageCaptureButton,
            @NonNull ImageView ivFlashLamp, @NonNull ImageView ivPreviewPhoto,
            @NonNull ImageView ivSwitchCameraHeader, @NonNull ImageView ivTake,
            @NonNull LinearLayout llWatermarkBg, @NonNull NavBarView navCamara,
            @NonNull RadioGroup rgType, @NonNull RadioGroup rgZoom, @NonNull TextView tvDate,
            @NonNull TextView tvLocation, @NonNull TextView tvName, @NonNull TextView tvTime,
            @NonNull TextView tvVideoTime, @NonNull TextView usePhoto,
            @NonNull RadioButton videoCaptureButton, @NonNull PreviewView viewFinder,
            @NonNull RadioButton zoom1, @NonNull RadioButton zoom2, @NonNull RadioButton zoom3) {
        this.rootView = rootView;
        this.closeWindow = closeWindow;
        this.flBottom = flBottom;
        this.flWatermarkContent = flWatermarkContent;
        this.guideline = guideline;
        this.imageCaptureButton = imageCaptureButton;
        this.ivFlashLamp = ivFlashLamp;
        this.ivPreviewPhoto = ivPreviewPhoto;
        this.ivSwitchCameraHeader = ivSwitchCameraHeader;
        this.ivTake = ivTake;
        this.llWatermarkBg = llWatermarkBg;
        this.navCamara = navCamara;
        this.rgType = rgType;
        this.rgZoom = rgZoom;
        this.tvDate = tvDate;
        this.tvLocation = tvLocation;
        this.tvName = tvName;
        this.tvTime = tvTime;
        this.tvVideoTime = tvVideoTime;
        this.usePhoto = usePhoto;
        this.videoCaptureButton = videoCaptureButton;
        this.viewFinder = viewFinder;
        this.zoom1 = zoom1;
        this.zoom2 = zoom2;
        this.zoom3 = zoom3;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCamaraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCamaraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; when requested, it is attached only after inflation, and bind runs on
        // the finished tree.
        View root = inflater.inflate(R.layout.activity_camara, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCamaraBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception below.
        int id;
        missingId: {
            // Lookups run in field order. If closeWindow exists but flBottom does not, id is
            // R.id.flBottom at the break and later views such as viewFinder are never searched.
            id = R.id.closeWindow;
            TextView closeWindow = ViewBindings.findChildViewById(rootView, id);
            if (closeWindow == null) {
                break missingId;
            }

            id = R.id.flBottom;
            FrameLayout flBottom = ViewBindings.findChildViewById(rootView, id);
            if (flBottom == null) {
                break missingId;
            }

            id = R.id.flWatermarkContent;
            FrameLayout flWatermarkContent = ViewBindings.findChildViewById(rootView, id);
            if (flWatermarkContent == null) {
                break missingId;
            }

            id = R.id.guideline;
            // The Guideline type comes from the variable through the generic return, so an ID on a
            // different view class throws ClassCastException at this assignment rather than the
            // missing-view message.
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            // image_capture_button and video_capture_button are underscored resource IDs, while
            // their fields are camel case, so the two names change independently.
            id = R.id.image_capture_button;
            RadioButton imageCaptureButton = ViewBindings.findChildViewById(rootView, id);
            if (imageCaptureButton == null) {
                break missingId;
            }

            id = R.id.ivFlashLamp;
            ImageView ivFlashLamp = ViewBindings.findChildViewById(rootView, id);
            if (ivFlashLamp == null) {
                break missingId;
            }

            id = R.id.ivPreviewPhoto;
            ImageView ivPreviewPhoto = ViewBindings.findChildViewById(rootView, id);
            if (ivPreviewPhoto == null) {
                break missingId;
            }

            id = R.id.ivSwitchCameraHeader;
            ImageView ivSwitchCameraHeader = ViewBindings.findChildViewById(rootView, id);
            if (ivSwitchCameraHeader == null) {
                break missingId;
            }

            id = R.id.ivTake;
            ImageView ivTake = ViewBindings.findChildViewById(rootView, id);
            if (ivTake == null) {
                break missingId;
            }

            id = R.id.llWatermarkBg;
            LinearLayout llWatermarkBg = ViewBindings.findChildViewById(rootView, id);
            if (llWatermarkBg == null) {
                break missingId;
            }

            id = R.id.navCamara;
            NavBarView navCamara = ViewBindings.findChildViewById(rootView, id);
            if (navCamara == null) {
                break missingId;
            }

            id = R.id.rgType;
            RadioGroup rgType = ViewBindings.findChildViewById(rootView, id);
            if (rgType == null) {
                break missingId;
            }

            id = R.id.rgZoom;
            RadioGroup rgZoom = ViewBindings.findChildViewById(rootView, id);
            if (rgZoom == null) {
                break missingId;
            }

            id = R.id.tvDate;
            TextView tvDate = ViewBindings.findChildViewById(rootView, id);
            if (tvDate == null) {
                break missingId;
            }

            id = R.id.tvLocation;
            TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
            if (tvLocation == null) {
                break missingId;
            }

            id = R.id.tvName;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            id = R.id.tvTime;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tvVideoTime;
            TextView tvVideoTime = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoTime == null) {
                break missingId;
            }

            id = R.id.usePhoto;
            TextView usePhoto = ViewBindings.findChildViewById(rootView, id);
            if (usePhoto == null) {
                break missingId;
            }

            id = R.id.video_capture_button;
            RadioButton videoCaptureButton = ViewBindings.findChildViewById(rootView, id);
            if (videoCaptureButton == null) {
                break missingId;
            }

            id = R.id.viewFinder;
            // The PreviewView lookup works like the others; only the variable's type differs.
            PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
            if (viewFinder == null) {
                break missingId;
            }

            id = R.id.zoom1;
            RadioButton zoom1 = ViewBindings.findChildViewById(rootView, id);
            if (zoom1 == null) {
                break missingId;
            }

            id = R.id.zoom2;
            RadioButton zoom2 = ViewBindings.findChildViewById(rootView, id);
            if (zoom2 == null) {
                break missingId;
            }

            // zoom3 is the last required view. Only when it is found does control reach the
            // constructor call below.
            id = R.id.zoom3;
            RadioButton zoom3 = ViewBindings.findChildViewById(rootView, id);
            if (zoom3 == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after every child is found, so a root of
            // another type surfaces here as ClassCastException.
            return new ActivityCamaraBinding((ConstraintLayout) rootView, closeWindow, flBottom,
                    flWatermarkContent, guideline, imageCaptureButton, ivFlashLamp, ivPreviewPhoto,
                    ivSwitchCameraHeader, ivTake, llWatermarkBg, navCamara, rgType, rgZoom, tvDate,
                    tvLocation, tvName, tvTime, tvVideoTime, usePhoto, videoCaptureButton,
                    viewFinder, zoom1, zoom2, zoom3);
        }
        // getResourceName returns the full package:id/entry form of the ID that broke out, e.g.
        // one ending in id/usePhoto if only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

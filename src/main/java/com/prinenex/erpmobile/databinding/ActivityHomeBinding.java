/*
 * Holds typed references to the views of the activity_home layout so callers can reach them
 * without repeated id lookups. Callers get an instance from one of the inflate methods, which
 * inflate the layout and pass its root to bind, or by calling bind directly on a root that is
 * already inflated. bind looks up each of the thirteen child views by id in a fixed order and
 * throws at the first one missing. An instance is therefore only built when every field has a
 * view.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.prinenex.erpmobile.R;

public final class ActivityHomeBinding implements ViewBinding {
    /**
     * Top view of the inflated layout; bind casts the root it is given to ConstraintLayout, so a
     * root of any other type fails there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ViewPager2 ViewpagerHome;

    @NonNull
    public final RadioButton btnhomeanalysis;

    @NonNull
    public final RadioButton btnhomeanalysis2;

    @NonNull
    public final RadioButton btnhomemine;

    @NonNull
    public final RadioButton btnhomenav;

    @NonNull
    public final RadioButton btnhomenotice;

    @NonNull
    public final RadioButton btnhomework;

    /**
     * Declared as plain View rather than Guideline, so bind accepts a view of any type under this
     * id; the two fields below are cast to Guideline.
     */
    @NonNull
    public final View guideMain;

    @NonNull
    public final Guideline guideMain2;

    @NonNull
    public final Guideline guideMain3;

    @NonNull
    public final RadioGroup homeRadioGroup;

    @NonNull
    public final TextView tvUnReadNoticeMsg;

    @NonNull
    public final TextView tvUnReadNoticeMsgPointMine;

    /**
     * Private so that instances come only from bind, after every lookup has returned a non-null
     * view; that is what lets each field carry NonNull.
     */
    private ActivityHomeBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 ViewpagerHome,
            @NonNull RadioButton btnhomeanalysis, @NonNull RadioButton btnhomeanalysis2,
            @NonNull RadioButton btnhomemine, @NonNull RadioButton btnhomenav, @NonNull RadioButton btnhomenotice,
            @NonNull RadioButton btnhomework, @NonNull View guideMain, @NonNull Guideline guideMain2,
            @NonNull Guideline guideMain3, @NonNull RadioGroup homeRadioGroup, @NonNull TextView tvUnReadNoticeMsg,
            @NonNull TextView tvUnReadNoticeMsgPointMine) {
        this.rootView = rootView;
        this.ViewpagerHome = ViewpagerHome;
        this.btnhomeanalysis = btnhomeanalysis;
        this.btnhomeanalysis2 = btnhomeanalysis2;
        this.btnhomemine = btnhomemine;
        this.btnhomenav = btnhomenav;
        this.btnhomenotice = btnhomenotice;
        this.btnhomework = btnhomework;
        this.guideMain = guideMain;
        this.guideMain2 = guideMain2;
        this.guideMain3 = guideMain3;
        this.homeRadioGroup = homeRadioGroup;
        this.tvUnReadNoticeMsg = tvUnReadNoticeMsg;
        this.tvUnReadNoticeMsgPointMine = tvUnReadNoticeMsgPointMine;
    }

    /**
     * Returns the same root that bind received, typed as ConstraintLayout because of the cast in
     * bind.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is not attached
     * anywhere.
     */
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since parent.addView is called on it
     * directly; a null parent with true throws NullPointerException.
     */
    @NonNull
    public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing false keeps LayoutInflater from attaching the view itself while still letting a
        // non-null parent supply layout params; the attach happens on the next line instead.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs the id lookups on the new root, so a layout lacking any required view fails here
        // rather than later on field access.
        return bind(root);
    }

    /**
     * For example, if the layout has no view with id btnhomemine, the first five lookups succeed,
     * id is left at R.id.btnhomemine, and the error message ends with that id's resource name.
     */
    @NonNull
    public static ActivityHomeBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; the id last looked up names it in the error.
        int id;
        missingId: {
            id = R.id.ViewpagerHome;
            // ViewBindings.findChildViewById searches the views below rootView and returns null
            // when none has the id; the cast throws ClassCastException if the view found is not a
            // ViewPager2.
            ViewPager2 ViewpagerHome = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
            if (ViewpagerHome == null) {
                break missingId;
            }
            id = R.id.btnhomeanalysis;
            RadioButton btnhomeanalysis = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (btnhomeanalysis == null) {
                break missingId;
            }
            id = R.id.btnhomeanalysis2;
            RadioButton btnhomeanalysis2 = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (btnhomeanalysis2 == null) {
                break missingId;
            }
            id = R.id.btnhomemine;
            RadioButton btnhomemine = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (btnhomemine == null) {
                break missingId;
            }
            id = R.id.btnhomenav;
            RadioButton btnhomenav = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (btnhomenav == null) {
                break missingId;
            }
            id = R.id.btnhomenotice;
            RadioButton btnhomenotice = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (btnhomenotice == null) {
                break missingId;
            }
            id = R.id.btnhomework;
            RadioButton btnhomework = (RadioButton) ViewBindings.findChildViewById(rootView, id);
            if (btnhomework == null) {
                break missingId;
            }
            id = R.id.guideMain;
            View guideMain = ViewBindings.findChildViewById(rootView, id);
            if (guideMain == null) {
                break missingId;
            }
            id = R.id.guideMain2;
            Guideline guideMain2 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideMain2 == null) {
                break missingId;
            }
            id = R.id.guideMain3;
            Guideline guideMain3 = (Guideline) ViewBindings.findChildViewById(rootView, id);
            if (guideMain3 == null) {
                break missingId;
            }
            id = R.id.homeRadioGroup;
            RadioGroup homeRadioGroup = (RadioGroup) ViewBindings.findChildViewById(rootView, id);
            if (homeRadioGroup == null) {
                break missingId;
            }
            id = R.id.tvUnReadNoticeMsg;
            TextView tvUnReadNoticeMsg = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUnReadNoticeMsg == null) {
                break missingId;
            }
            id = R.id.tvUnReadNoticeMsgPointMine;
            TextView tvUnReadNoticeMsgPointMine = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvUnReadNoticeMsgPointMine == null) {
                break missingId;
            }
            // Reached only when all thirteen lookups returned views; the root cast comes last, so
            // a root of the wrong type is reported as ClassCastException, not as a missing id.
            return new ActivityHomeBinding((ConstraintLayout) rootView, ViewpagerHome, btnhomeanalysis,
                    btnhomeanalysis2, btnhomemine, btnhomenav, btnhomenotice, btnhomework, guideMain, guideMain2,
                    guideMain3, homeRadioGroup, tvUnReadNoticeMsg, tvUnReadNoticeMsgPointMine);
        }
        // getResourceName gives the full package:type/entry name, for instance one ending in
        // id/btnhomemine, for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

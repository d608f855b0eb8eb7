/*
 * Binds the fragment_attendance_mine layout into one object holding final references to its
 * LinearLayout root and thirty-one child views: a SmartRefreshLayout, a RecyclerView, eight
 * ConstraintLayouts, five ImageViews and sixteen TextViews. Either inflate overload builds the
 * view tree and passes its root to bind, which resolves every id in a fixed order through
 * ViewBindings and only then calls the private constructor. A single absent view makes bind throw,
 * so a returned binding never holds a null reference and its users need no further checks.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinenex.erpmobile.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentAttendanceMineBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot; bind receives the same object as a plain View and
     * stores it here after the LinearLayout cast.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field below is final and set once by the constructor, and bind has checked each
     * one for null, so reads after construction need no null checks.
     */
    @NonNull
    public final SmartRefreshLayout attendanceMineSmart;

    /**
     * Declared as TextView, so code using it gets only the TextView API unless it casts further.
     */
    @NonNull
    public final TextView btnPendingAppeal;

    @NonNull
    public final TextView btnPendingApply;

    /**
     * The eight ConstraintLayout fields follow in alphabetical order of their ids, the same order
     * bind uses for its lookups and the constructor for its parameters.
     */
    @NonNull
    public final ConstraintLayout clAppealRecode;

    @NonNull
    public final ConstraintLayout clApply;

    @NonNull
    public final ConstraintLayout clApplyRecode;

    @NonNull
    public final ConstraintLayout clPendingAppeal;

    @NonNull
    public final ConstraintLayout clPendingAppealDetails;

    @NonNull
    public final ConstraintLayout clPendingApply;

    @NonNull
    public final ConstraintLayout clPendingApplyDetails;

    @NonNull
    public final ConstraintLayout clReportRecode;

    @NonNull
    public final ImageView ivAppealRecode;

    @NonNull
    public final ImageView ivApplyRecode;

    @NonNull
    public final ImageView ivPendingAppeal;

    @NonNull
    public final ImageView ivPendingApply;

    @NonNull
    public final ImageView ivReportRecode;

    /**
     * The only RecyclerView in this binding; it is found by id like the others, and this class
     * sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView rvApply;

    /**
     * The fourteen TextView fields from here on close the list and are looked up last in bind, so
     * a missing one is detected only after every other view was found.
     */
    @NonNull
    public final TextView tvAppealRecode;

    @NonNull
    public final TextView tvApply;

    @NonNull
    public final TextView tvApplyRecode;

    @NonNull
    public final TextView tvPendingAppeal;

    @NonNull
    public final TextView tvPendingAppealNum;

    @NonNull
    public final TextView tvPendingAppealTime;

    @NonNull
    public final TextView tvPendingAppealType;

    @NonNull
    public final TextView tvPendingAppealUser;

    @NonNull
    public final TextView tvPendingApply;

    @NonNull
    public final TextView tvPendingApplyNum;

    @NonNull
    public final TextView tvPendingApplyTime;

    @NonNull
    public final TextView tvPendingApplyType;

    @NonNull
    public final TextView tvPendingApplyUser;

    @NonNull
    public final TextView tvReportRecode;

    /**
     * Private so instances come only from bind; the argument order must match the call in bind
     * exactly, since many parameters share a type and a swapped pair would still compile.
     */
    private FragmentAttendanceMineBinding(@NonNull LinearLayout rootView,
                                          @NonNull SmartRefreshLayout attendanceMineSmart,
                                          @NonNull TextView btnPendingAppeal,
                                          @NonNull TextView btnPendingApply,
                                          @NonNull ConstraintLayout clAppealRecode,
                                          @NonNull ConstraintLayout clApply,
                                          @NonNull ConstraintLayout clApplyRecode,
                                          @NonNull ConstraintLayout clPendingAppeal,
                                          @NonNull ConstraintLayout clPendingAppealDetails,
                                          @NonNull ConstraintLayout clPendingApply,
                                          @NonNull ConstraintLayout clPendingApplyDetails,
                                          @NonNull ConstraintLayout clReportRecode,
                                          @NonNull ImageView ivAppealRecode,
                                          @NonNull ImageView ivApplyRecode,
                                          @NonNull ImageView ivPendingAppeal,
                                          @NonNull ImageView ivPendingApply,
                                          @NonNull ImageView ivReportRecode,
                                          @NonNull RecyclerView rvApply,
                                          @NonNull TextView tvAppealRecode, @NonNull TextView tvApply,
                                          @NonNull TextView tvApplyRecode,
                                          @NonNull TextView tvPendingAppeal,
                                          @NonNull TextView tvPendingAppealNum,
                                          @NonNull TextView tvPendingAppealTime,
                                          @NonNull TextView tvPendingAppealType,
                                          @NonNull TextView tvPendingAppealUser,
                                          @NonNull TextView tvPendingApply,
                                          @NonNull TextView tvPendingApplyNum,
                                          @NonNull TextView tvPendingApplyTime,
                                          @NonNull TextView tvPendingApplyType,
                                          @NonNull TextView tvPendingApplyUser,
                                          @NonNull TextView tvReportRecode) {
        // Pure assignments with no checks; validity rests entirely on bind having rejected nulls
        // first.
        this.rootView = rootView;
        this.attendanceMineSmart = attendanceMineSmart;
        this.btnPendingAppeal = btnPendingAppeal;
        this.btnPendingApply = btnPendingApply;
        this.clAppealRecode = clAppealRecode;
        this.clApply = clApply;
        this.clApplyRecode = clApplyRecode;
        this.clPendingAppeal = clPendingAppeal;
        this.clPendingAppealDetails = clPendingAppealDetails;
        this.clPendingApply = clPendingApply;
        this.clPendingApplyDetails = clPendingApplyDetails;
        this.clReportRecode = clReportRecode;
        this.ivAppealRecode = ivAppealRecode;
        this.ivApplyRecode = ivApplyRecode;
        this.ivPendingAppeal = ivPendingAppeal;
        this.ivPendingApply = ivPendingApply;
        this.ivReportRecode = ivReportRecode;
        this.rvApply = rvApply;
        this.tvAppealRecode = tvAppealRecode;
        this.tvApply = tvApply;
        this.tvApplyRecode = tvApplyRecode;
        this.tvPendingAppeal = tvPendingAppeal;
        this.tvPendingAppealNum = tvPendingAppealNum;
        this.tvPendingAppealTime = tvPendingAppealTime;
        this.tvPendingAppealType = tvPendingAppealType;
        this.tvPendingAppealUser = tvPendingAppealUser;
        this.tvPendingApply = tvPendingApply;
        this.tvPendingApplyNum = tvPendingApplyNum;
        this.tvPendingApplyTime = tvPendingApplyTime;
        this.tvPendingApplyType = tvPendingApplyType;
        this.tvPendingApplyUser = tvPendingApplyUser;
        this.tvReportRecode = tvReportRecode;
    }

    /**
     * Returns the same LinearLayout stored at construction; its return type narrows the View
     * declared by ViewBinding.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the tree comes back detached and the root's layout
     * attributes are not applied against any container.
     */
    @NonNull
    public static FragmentAttendanceMineBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAttendanceMineBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // With attachToRoot false the returned View is the layout root rather than parent, which
        // is what bind and its LinearLayout cast require; the parent, when given, only provides
        // layout parameters.
        View root = inflater.inflate(R.layout.fragment_attendance_mine, parent, false);
        if (attachToParent) {
            // Runs only when attachToParent is true, and then parent must be non-null, or this
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts any View, such as one inflated elsewhere from the same layout; the root must be a
     * LinearLayout whose subtree contains all thirty-one ids, otherwise an exception is thrown and
     * nothing is returned.
     */
    @NonNull
    public static FragmentAttendanceMineBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view and reports its id below.
        int id;
        missingId: {
            // Each step assigns id before its lookup, so at any break id names exactly the view
            // that was not found; ids are tried alphabetically and only the first absent one is
            // reported.
            id = R.id.attendanceMineSmart;
            // findChildViewById is generic, so the cast to SmartRefreshLayout happens at this
            // assignment; a view with this id but another class raises ClassCastException rather
            // than the missing-id exception.
            SmartRefreshLayout attendanceMineSmart = ViewBindings.findChildViewById(rootView, id);
            if (attendanceMineSmart == null) {
                break missingId;
            }

            id = R.id.btnPendingAppeal;
            // Requested as TextView, so the lookup succeeds for any TextView subclass, such as
            // Button.
            TextView btnPendingAppeal = ViewBindings.findChildViewById(rootView, id);
            if (btnPendingAppeal == null) {
                break missingId;
            }

            id = R.id.btnPendingApply;
            TextView btnPendingApply = ViewBindings.findChildViewById(rootView, id);
            if (btnPendingApply == null) {
                break missingId;
            }

            id = R.id.clAppealRecode;
            ConstraintLayout clAppealRecode = ViewBindings.findChildViewById(rootView, id);
            if (clAppealRecode == null) {
                break missingId;
            }

            // If the layout reuses an id, the lookup binds just one of the matching views; the
            // rest cannot be reached through this binding.
            id = R.id.clApply;
            ConstraintLayout clApply = ViewBindings.findChildViewById(rootView, id);
            if (clApply == null) {
                break missingId;
            }

            id = R.id.clApplyRecode;
            ConstraintLayout clApplyRecode = ViewBindings.findChildViewById(rootView, id);
            if (clApplyRecode == null) {
                break missingId;
            }

            id = R.id.clPendingAppeal;
            ConstraintLayout clPendingAppeal = ViewBindings.findChildViewById(rootView, id);
            if (clPendingAppeal == null) {
                break missingId;
            }

            id = R.id.clPendingAppealDetails;
            ConstraintLayout clPendingAppealDetails = ViewBindings.findChildViewById(rootView, id);
            if (clPendingAppealDetails == null) {
                break missingId;
            }

            id = R.id.clPendingApply;
            ConstraintLayout clPendingApply = ViewBindings.findChildViewById(rootView, id);
            if (clPendingApply == null) {
                break missingId;
            }

            id = R.id.clPendingApplyDetails;
            ConstraintLayout clPendingApplyDetails = ViewBindings.findChildViewById(rootView, id);
            if (clPendingApplyDetails == null) {
                break missingId;
            }

            id = R.id.clReportRecode;
            ConstraintLayout clReportRecode = ViewBindings.findChildViewById(rootView, id);
            if (clReportRecode == null) {
                break missingId;
            }

            // The ImageView lookups start here, only after every ConstraintLayout has been found,
            // so an absent image is not reported while any container is missing.
            id = R.id.ivAppealRecode;
            ImageView ivAppealRecode = ViewBindings.findChildViewById(rootView, id);
            if (ivAppealRecode == null) {
                break missingId;
            }

            id = R.id.ivApplyRecode;
            ImageView ivApplyRecode = ViewBindings.findChildViewById(rootView, id);
            if (ivApplyRecode == null) {
                break missingId;
            }

            id = R.id.ivPendingAppeal;
            ImageView ivPendingAppeal = ViewBindings.findChildViewById(rootView, id);
            if (ivPendingAppeal == null) {
                break missingId;
            }

            id = R.id.ivPendingApply;
            ImageView ivPendingApply = ViewBindings.findChildViewById(rootView, id);
            if (ivPendingApply == null) {
                break missingId;
            }

            id = R.id.ivReportRecode;
            ImageView ivReportRecode = ViewBindings.findChildViewById(rootView, id);
            if (ivReportRecode == null) {
                break missingId;
            }

            id = R.id.rvApply;
            RecyclerView rvApply = ViewBindings.findChildViewById(rootView, id);
            if (rvApply == null) {
                break missingId;
            }

            id = R.id.tvAppealRecode;
            TextView tvAppealRecode = ViewBindings.findChildViewById(rootView, id);
            if (tvAppealRecode == null) {
                break missingId;
            }

            id = R.id.tvApply;
            TextView tvApply = ViewBindings.findChildViewById(rootView, id);
            if (tvApply == null) {
                break missingId;
            }

            id = R.id.tvApplyRecode;
            TextView tvApplyRecode = ViewBindings.findChildViewById(rootView, id);
            if (tvApplyRecode == null) {
                break missingId;
            }

            id = R.id.tvPendingAppeal;
            TextView tvPendingAppeal = ViewBindings.findChildViewById(rootView, id);
            if (tvPendingAppeal == null) {
                break missingId;
            }

            id = R.id.tvPendingAppealNum;
            TextView tvPendingAppealNum = ViewBindings.findChildViewById(rootView, id);
            if (tvPendingAppealNum == null) {
                break missingId;
            }

            id = R.id.tvPendingAppealTime;
            TextView tvPendingAppealTime = ViewBindings.findChildViewById(rootView, id);
            if (tvPendingAppealTime == null) {
                break missingId;
            }

            id = R.id.tvPendingAppealType;
            TextView tvPendingAppealType = ViewBindings.findChildViewById(rootView, id);
            if (tvPendingAppealType == null) {
                break missingId;
            }

            id = R.id.tvPendingAppealUser;
            TextView tvPendingAppealUser = ViewBindings.findChildViewById(rootView, id);
            if (tvPendingAppealUser == null) {
                break missingId;
            }

            id = R.id.tvPendingApply;
            TextView tvPendingApply = ViewBindings.findChildViewById(rootView, id);
            if (tvPendingApply == null) {
                break missingId;
            }

            id = R.id.tvPendingApplyNum;
            TextView tvPendingApplyNum = ViewBindings.findChildViewById(rootView, id);
            if (tvPendingApplyNum == null) {
                break missingId;
            }

            id = R.id.tvPendingApplyTime;
            TextView tvPendingApplyTime = ViewBindings.findChildViewById(rootView, id);
            if (tvPendingApplyTime == null) {
                break missingId;
            }

            id = R.id.tvPendingApplyType;
            TextView tvPendingApplyType = ViewBindings.findChildViewById(rootView, id);
            if (tvPendingApplyType == null) {
                break missingId;
            }

            id = R.id.tvPendingApplyUser;
            TextView tvPendingApplyUser = ViewBindings.findChildViewById(rootView, id);
            if (tvPendingApplyUser == null) {
                break missingId;
            }

            // This is the last of the thirty-one lookups; if it passes, every local above is
            // non-null.
            id = R.id.tvReportRecode;
            TextView tvReportRecode = ViewBindings.findChildViewById(rootView, id);
            if (tvReportRecode == null) {
                break missingId;
            }

            // Reached only after all lookups succeeded; the cast to LinearLayout throws
            // ClassCastException if the inflated root is some other view type.
            return new FragmentAttendanceMineBinding((LinearLayout) rootView, attendanceMineSmart,
                    btnPendingAppeal, btnPendingApply, clAppealRecode, clApply, clApplyRecode,
                    clPendingAppeal, clPendingAppealDetails, clPendingApply, clPendingApplyDetails,
                    clReportRecode, ivAppealRecode, ivApplyRecode, ivPendingAppeal, ivPendingApply,
                    ivReportRecode, rvApply, tvAppealRecode, tvApply, tvApplyRecode, tvPendingAppeal,
                    tvPendingAppealNum, tvPendingAppealTime, tvPendingAppealType, tvPendingAppealUser,
                    tvPendingApply, tvPendingApplyNum, tvPendingApplyTime, tvPendingApplyType,
                    tvPendingApplyUser, tvReportRecode);
        }
        // getResourceName turns the numeric id kept from the failing step into its full name. For
        // example, a missing tvReportRecode, the last lookup, gives a name ending in
        // id/tvReportRecode after thirty earlier lookups have already succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is thrown instead of returning null, so callers never receive a
        // partly bound layout.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

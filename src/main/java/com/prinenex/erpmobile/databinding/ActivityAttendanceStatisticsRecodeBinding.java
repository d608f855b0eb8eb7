/*
 * Holds typed references to a LinearLayout root and two of its descendants, a RecyclerView and a
 * YearAndMonthSwitchView, so callers read fields instead of searching the tree again. Both inflate
 * overloads end in bind, which looks up each child by ID and builds the immutable instance only
 * after every lookup succeeds. getRoot returns the view a caller attaches or displays.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.erpmobile.R;
import com.prinenex.widget.YearAndMonthSwitchView;

public final class ActivityAttendanceStatisticsRecodeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView rvMonthRecode;

    @NonNull
    public final YearAndMonthSwitchView viewYearAndMonth;

    private ActivityAttendanceStatisticsRecodeBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView rvMonthRecode, @NonNull YearAndMonthSwitchView viewYearAndMonth) {
        this.rootView = rootView;
        this.rvMonthRecode = rvMonthRecode;
        this.viewYearAndMonth = viewYearAndMonth;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAttendanceStatisticsRecodeBinding inflate(
            @NonNull LayoutInflater inflater) {
        // With no parent, the root's own layout_* attributes get no container to resolve against,
        // and the view stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAttendanceStatisticsRecodeBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false even when attachToParent is true, so the parent only supplies layout
        // params and bind runs on the detached view. attachToParent true with a null parent fails
        // at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.activity_attendance_statistics_recode, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAttendanceStatisticsRecodeBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception below.
        int id;
        missingId: {
            id = R.id.rvMonthRecode;
            RecyclerView rvMonthRecode = ViewBindings.findChildViewById(rootView, id);
            if (rvMonthRecode == null) {
                break missingId;
            }

            id = R.id.viewYearAndMonth;
            YearAndMonthSwitchView viewYearAndMonth = ViewBindings.findChildViewById(rootView, id);
            if (viewYearAndMonth == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root of the inflated or passed-in tree is
            // not a LinearLayout.
            return new ActivityAttendanceStatisticsRecodeBinding((LinearLayout) rootView, rvMonthRecode,
                    viewYearAndMonth);
        }
        // id still holds the last ID tried, so the message names the first missing view. If
        // rvMonthRecode is found but viewYearAndMonth is not, it ends with the full
        // package:id/viewYearAndMonth resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

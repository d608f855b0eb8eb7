/*
 * Collects typed references to eleven descendants of one layout under a ConstraintLayout root, of
 * mixed widget types including two custom widgets. Callers inflate or bind once and then read the
 * public final fields, with no further lookups. bind resolves every child before constructing, so
 * an instance exists only when all eleven views were found. The first absent view stops binding
 * with an exception that names it.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.erpmobile.R;
import com.prinenex.widget.DefaultButton;
import com.prinenex.widget.NavBarView;

public final class ActivityBluetoothShowBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DefaultButton btnPrint;

    @NonNull
    public final ImageButton btsearchbluetooth;

    @NonNull
    public final ImageView ivPdf;

    @NonNull
    public final ImageView ivViewEnd;

    @NonNull
    public final LinearLayout llprinterpreviewbottom;

    @NonNull
    public final LinearLayout llprinterpreviewroot;

    @NonNull
    public final LinearLayout llsearchbluetooth;

    @NonNull
    public final NavBarView nvBar;

    @NonNull
    public final RelativeLayout rlPrintM;

    @NonNull
    public final TextView tvBluetoothMatch;

    @NonNull
    public final TextView tvbluetoothname;

    /**
     * Arguments are positional, and several share a type: three LinearLayouts, two ImageViews and
     * two TextViews. Swapping two of the same type still compiles, so this order, the assignments
     * and the call in bind must stay in step.
     */
    private ActivityBluetoothShowBinding(@NonNull ConstraintLayout rootView,
            @NonNull DefaultButton btnPrint, @NonNull ImageButton btsearchbluetooth,
            @NonNull ImageView ivPdf, @NonNull ImageView ivViewEnd,
            @NonNull LinearLayout llprinterpreviewbottom,
            @NonNull LinearLayout llprinterpreviewroot, @NonNull LinearLayout llsearchbluetooth,
            @NonNull NavBarView nvBar, @NonNull RelativeLayout rlPrintM,
            @NonNull TextView tvBluetoothMatch, @NonNull TextView tvbluetoothname) {
        this.rootView = rootView;
        this.btnPrint = btnPrint;
        this.btsearchbluetooth = btsearchbluetooth;
        this.ivPdf = ivPdf;
        this.ivViewEnd = ivViewEnd;
        this.llprinterpreviewbottom = llprinterpreviewbottom;
        this.llprinterpreviewroot = llprinterpreviewroot;
        this.llsearchbluetooth = llsearchbluetooth;
        this.nvBar = nvBar;
        this.rlPrintM = rlPrintM;
        this.tvBluetoothMatch = tvBluetoothMatch;
        this.tvbluetoothname = tvbluetoothname;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBluetoothShowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBluetoothShowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached, so bind sees the tree before it is added to any parent.
        View root = inflater.inflate(R.layout.activity_bluetooth_show, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBluetoothShowBinding bind(@NonNull View rootView) {
        // A missing child view breaks out to the exception below.
        int id;
        missingId: {
            // Lookups run in field order and only the first missing ID is reported. A layout
            // lacking both btnPrint and nvBar reports btnPrint.
            id = R.id.btnPrint;
            // findChildViewById is generic, so the cast to DefaultButton happens at this
            // assignment. A view with this ID but of another class throws ClassCastException here,
            // not the missing-view message.
            DefaultButton btnPrint = ViewBindings.findChildViewById(rootView, id);
            if (btnPrint == null) {
                break missingId;
            }

            id = R.id.btsearchbluetooth;
            ImageButton btsearchbluetooth = ViewBindings.findChildViewById(rootView, id);
            if (btsearchbluetooth == null) {
                break missingId;
            }

            // The resource ID iv_pdf differs from the field name ivPdf, so renaming one does not
            // rename the other.
            id = R.id.iv_pdf;
            ImageView ivPdf = ViewBindings.findChildViewById(rootView, id);
            if (ivPdf == null) {
                break missingId;
            }

            id = R.id.ivViewEnd;
            ImageView ivViewEnd = ViewBindings.findChildViewById(rootView, id);
            if (ivViewEnd == null) {
                break missingId;
            }

            id = R.id.llprinterpreviewbottom;
            LinearLayout llprinterpreviewbottom = ViewBindings.findChildViewById(rootView, id);
            if (llprinterpreviewbottom == null) {
                break missingId;
            }

            id = R.id.llprinterpreviewroot;
            LinearLayout llprinterpreviewroot = ViewBindings.findChildViewById(rootView, id);
            if (llprinterpreviewroot == null) {
                break missingId;
            }

            id = R.id.llsearchbluetooth;
            LinearLayout llsearchbluetooth = ViewBindings.findChildViewById(rootView, id);
            if (llsearchbluetooth == null) {
                break missingId;
            }

            // R.id names are case-sensitive, so this lookup matches only an ID spelled exactly
            // nv_Bar.
            id = R.id.nv_Bar;
            NavBarView nvBar = ViewBindings.findChildViewById(rootView, id);
            if (nvBar == null) {
                break missingId;
            }

            id = R.id.rlPrintM;
            RelativeLayout rlPrintM = ViewBindings.findChildViewById(rootView, id);
            if (rlPrintM == null) {
                break missingId;
            }

            id = R.id.tv_bluetooth_match;
            TextView tvBluetoothMatch = ViewBindings.findChildViewById(rootView, id);
            if (tvBluetoothMatch == null) {
                break missingId;
            }

            id = R.id.tvbluetoothname;
            TextView tvbluetoothname = ViewBindings.findChildViewById(rootView, id);
            if (tvbluetoothname == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all eleven lookups succeed, so a
            // wrong root type surfaces as ClassCastException here.
            return new ActivityBluetoothShowBinding((ConstraintLayout) rootView, btnPrint,
                    btsearchbluetooth, ivPdf, ivViewEnd, llprinterpreviewbottom,
                    llprinterpreviewroot, llsearchbluetooth, nvBar, rlPrintM, tvBluetoothMatch,
                    tvbluetoothname);
        }
        // The label and this local share the name missingId, which Java allows because labels live
        // in a separate namespace. id holds whichever lookup broke out, e.g.
        // R.id.tv_bluetooth_match if only that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

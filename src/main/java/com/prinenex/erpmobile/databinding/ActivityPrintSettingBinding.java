/*
 * Maps the activity_print_setting layout onto 21 typed child-view fields plus a LinearLayout root.
 * inflate turns the layout resource into views and hands the root to bind. bind looks each child
 * up by ID in a fixed order and, only when every one is found, passes them all to the private
 * constructor, which just stores them. The public fields then give direct access to the buttons,
 * layouts, text views, the EditText and the navigation bar without further lookups.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinenex.erpmobile.R;
import com.prinenex.widget.NavBarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityPrintSettingBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, whose LinearLayout return type narrows the View
     * that ViewBinding requires.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field is final and assigned once in the constructor; callers can read it and
     * change the view it points to, but cannot swap in another view.
     */
    @NonNull
    public final ImageButton cpclSmallEnsure;

    @NonNull
    public final ImageButton escSmallEnsure;

    @NonNull
    public final EditText etPrintNums;

    @NonNull
    public final ImageButton ib58SmallEnsure;

    @NonNull
    public final ImageButton ib80SmallEnsure;

    @NonNull
    public final ImageButton ibJianxiEnsure;

    @NonNull
    public final ImageButton ibLianxuEnsure;

    /**
     * Typed as NavBarView, so the view carrying nv_Bar in this layout must be that class or a
     * subclass; any other class makes bind fail with ClassCastException.
     */
    @NonNull
    public final NavBarView nvBar;

    @NonNull
    public final RelativeLayout rl58mm;

    @NonNull
    public final RelativeLayout rl80mm;

    @NonNull
    public final RelativeLayout rlJianxi;

    @NonNull
    public final RelativeLayout rlLianxu;

    @NonNull
    public final RelativeLayout rlMinus;

    @NonNull
    public final RelativeLayout rlPlus;

    @NonNull
    public final RelativeLayout rlayoutCpcl;

    @NonNull
    public final RelativeLayout rlayoutEsc;

    @NonNull
    public final RelativeLayout rlayoutTspl;

    @NonNull
    public final ImageButton tsplSmallEnsure;

    @NonNull
    public final TextView tvCpcl;

    @NonNull
    public final TextView tvEsc;

    @NonNull
    public final TextView tvTspl;

    /**
     * Private, so the only way to get an instance is bind, which has already rejected null for
     * every argument; the parameters follow the alphabetical order of the field names.
     */
    private ActivityPrintSettingBinding(@NonNull LinearLayout rootView,
                                        @NonNull ImageButton cpclSmallEnsure,
                                        @NonNull ImageButton escSmallEnsure,
                                        @NonNull EditText etPrintNums,
                                        @NonNull ImageButton ib58SmallEnsure,
                                        @NonNull ImageButton ib80SmallEnsure,
                                        @NonNull ImageButton ibJianxiEnsure,
                                        @NonNull ImageButton ibLianxuEnsure,
                                        @NonNull NavBarView nvBar,
                                        @NonNull RelativeLayout rl58mm,
                                        @NonNull RelativeLayout rl80mm,
                                        @NonNull RelativeLayout rlJianxi,
                                        @NonNull RelativeLayout rlLianxu,
                                        @NonNull RelativeLayout rlMinus,
                                        @NonNull RelativeLayout rlPlus,
                                        @NonNull RelativeLayout rlayoutCpcl,
                                        @NonNull RelativeLayout rlayoutEsc,
                                        @NonNull RelativeLayout rlayoutTspl,
                                        @NonNull ImageButton tsplSmallEnsure,
                                        @NonNull TextView tvCpcl,
                                        @NonNull TextView tvEsc,
                                        @NonNull TextView tvTspl) {
        this.rootView = rootView;
        this.cpclSmallEnsure = cpclSmallEnsure;
        this.escSmallEnsure = escSmallEnsure;
        this.etPrintNums = etPrintNums;
        this.ib58SmallEnsure = ib58SmallEnsure;
        this.ib80SmallEnsure = ib80SmallEnsure;
        this.ibJianxiEnsure = ibJianxiEnsure;
        this.ibLianxuEnsure = ibLianxuEnsure;
        this.nvBar = nvBar;
        this.rl58mm = rl58mm;
        this.rl80mm = rl80mm;
        this.rlJianxi = rlJianxi;
        this.rlLianxu = rlLianxu;
        this.rlMinus = rlMinus;
        this.rlPlus = rlPlus;
        this.rlayoutCpcl = rlayoutCpcl;
        this.rlayoutEsc = rlayoutEsc;
        this.rlayoutTspl = rlayoutTspl;
        this.tsplSmallEnsure = tsplSmallEnsure;
        this.tvCpcl = tvCpcl;
        this.tvEsc = tvEsc;
        this.tvTspl = tvTspl;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPrintSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout parameters from one and is not attached; the
        // caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPrintSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // False is always passed here, so the inflater never attaches; parent, if given, only
        // supplies layout parameters, and attaching happens through addView below, which needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_print_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind, not the inflater, decides whether the layout is usable, so a layout missing any
        // required ID fails here even though inflation succeeded.
        return bind(root);
    }

    @NonNull
    public static ActivityPrintSettingBinding bind(@NonNull View rootView) {
        // The ID being looked up is kept so a missing view can be reported by name.
        int id;
        missingId: {
            // Lookups run in the alphabetical order of the field names, and the first null one
            // ends the search; e.g. if both et_print_nums and tv_tspl are absent, et_print_nums is
            // the ID named in the exception and tv_tspl is never checked.
            id = R.id.cpcl_small_ensure;
            // findChildViewById is generic, so the assignment casts the found view to ImageButton;
            // a view of another class under this ID throws ClassCastException rather than yielding
            // null.
            ImageButton cpclSmallEnsure = ViewBindings.findChildViewById(rootView, id);
            if (cpclSmallEnsure == null) {
                break missingId;
            }

            id = R.id.esc_small_ensure;
            ImageButton escSmallEnsure = ViewBindings.findChildViewById(rootView, id);
            if (escSmallEnsure == null) {
                break missingId;
            }

            id = R.id.et_print_nums;
            // The only EditText in the binding; any other widget class given this ID fails the
            // same implicit cast.
            EditText etPrintNums = ViewBindings.findChildViewById(rootView, id);
            if (etPrintNums == null) {
                break missingId;
            }

            id = R.id.ib_58_small_ensure;
            ImageButton ib58SmallEnsure = ViewBindings.findChildViewById(rootView, id);
            if (ib58SmallEnsure == null) {
                break missingId;
            }

            id = R.id.ib_80_small_ensure;
            ImageButton ib80SmallEnsure = ViewBindings.findChildViewById(rootView, id);
            if (ib80SmallEnsure == null) {
                break missingId;
            }

            id = R.id.ib_jianxi_ensure;
            ImageButton ibJianxiEnsure = ViewBindings.findChildViewById(rootView, id);
            if (ibJianxiEnsure == null) {
                break missingId;
            }

            id = R.id.ib_lianxu_ensure;
            ImageButton ibLianxuEnsure = ViewBindings.findChildViewById(rootView, id);
            if (ibLianxuEnsure == null) {
                break missingId;
            }

            id = R.id.nv_Bar;
            NavBarView nvBar = ViewBindings.findChildViewById(rootView, id);
            if (nvBar == null) {
                break missingId;
            }

            id = R.id.rl_58mm;
            RelativeLayout rl58mm = ViewBindings.findChildViewById(rootView, id);
            if (rl58mm == null) {
                break missingId;
            }

            id = R.id.rl_80mm;
            RelativeLayout rl80mm = ViewBindings.findChildViewById(rootView, id);
            if (rl80mm == null) {
                break missingId;
            }

            id = R.id.rl_jianxi;
            RelativeLayout rlJianxi = ViewBindings.findChildViewById(rootView, id);
            if (rlJianxi == null) {
                break missingId;
            }

            id = R.id.rl_lianxu;
            RelativeLayout rlLianxu = ViewBindings.findChildViewById(rootView, id);
            if (rlLianxu == null) {
                break missingId;
            }

            id = R.id.rl_minus;
            RelativeLayout rlMinus = ViewBindings.findChildViewById(rootView, id);
            if (rlMinus == null) {
                break missingId;
            }

            id = R.id.rl_plus;
            RelativeLayout rlPlus = ViewBindings.findChildViewById(rootView, id);
            if (rlPlus == null) {
                break missingId;
            }

            id = R.id.rlayout_cpcl;
            RelativeLayout rlayoutCpcl = ViewBindings.findChildViewById(rootView, id);
            if (rlayoutCpcl == null) {
                break missingId;
            }

            id = R.id.rlayout_esc;
            RelativeLayout rlayoutEsc = ViewBindings.findChildViewById(rootView, id);
            if (rlayoutEsc == null) {
                break missingId;
            }

            id = R.id.rlayout_tspl;
            RelativeLayout rlayoutTspl = ViewBindings.findChildViewById(rootView, id);
            if (rlayoutTspl == null) {
                break missingId;
            }

            id = R.id.tspl_small_ensure;
            ImageButton tsplSmallEnsure = ViewBindings.findChildViewById(rootView, id);
            if (tsplSmallEnsure == null) {
                break missingId;
            }

            id = R.id.tv_cpcl;
            TextView tvCpcl = ViewBindings.findChildViewById(rootView, id);
            if (tvCpcl == null) {
                break missingId;
            }

            id = R.id.tv_esc;
            TextView tvEsc = ViewBindings.findChildViewById(rootView, id);
            if (tvEsc == null) {
                break missingId;
            }

            id = R.id.tv_tspl;
            TextView tvTspl = ViewBindings.findChildViewById(rootView, id);
            if (tvTspl == null) {
                break missingId;
            }

            // Arguments must stay in the constructor's parameter order; nine are RelativeLayout
            // and seven ImageButton, so swapping two of the same type still compiles but binds the
            // wrong view to a field. The cast throws ClassCastException if the root is not a
            // LinearLayout.
            return new ActivityPrintSettingBinding((LinearLayout) rootView, cpclSmallEnsure,
                    escSmallEnsure, etPrintNums, ib58SmallEnsure, ib80SmallEnsure, ibJianxiEnsure,
                    ibLianxuEnsure, nvBar, rl58mm, rl80mm, rlJianxi, rlLianxu, rlMinus, rlPlus,
                    rlayoutCpcl, rlayoutEsc, rlayoutTspl, tsplSmallEnsure, tvCpcl, tvEsc, tvTspl);
        }
        // Reached only by a break; getResourceName turns the integer id into its
        // package:type/entry name so the message names the layout ID instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

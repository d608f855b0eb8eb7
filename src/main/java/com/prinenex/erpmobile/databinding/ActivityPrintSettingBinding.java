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

import d.l0_2;
import d.n0_2;

import o4.c_2;
import o4.d_2;

/**
 * Views of R.layout.activity_print_setting. All 21 child views are required, and instances come
 * only from bind, with every field non-null.
 */
public final class ActivityPrintSettingBinding implements c_2 {
    @l0_2
    private final LinearLayout rootView;

    @l0_2
    public final ImageButton cpclSmallEnsure;

    @l0_2
    public final ImageButton escSmallEnsure;

    @l0_2
    public final EditText etPrintNums;

    @l0_2
    public final ImageButton ib58SmallEnsure;

    @l0_2
    public final ImageButton ib80SmallEnsure;

    @l0_2
    public final ImageButton ibJianxiEnsure;

    @l0_2
    public final ImageButton ibLianxuEnsure;

    @l0_2
    public final NavBarView nvBar;

    @l0_2
    public final RelativeLayout rl58mm;

    @l0_2
    public final RelativeLayout rl80mm;

    @l0_2
    public final RelativeLayout rlJianxi;

    @l0_2
    public final RelativeLayout rlLianxu;

    @l0_2
    public final RelativeLayout rlMinus;

    @l0_2
    public final RelativeLayout rlPlus;

    @l0_2
    public final RelativeLayout rlayoutCpcl;

    @l0_2
    public final RelativeLayout rlayoutEsc;

    @l0_2
    public final RelativeLayout rlayoutTspl;

    @l0_2
    public final ImageButton tsplSmallEnsure;

    @l0_2
    public final TextView tvCpcl;

    @l0_2
    public final TextView tvEsc;

    @l0_2
    public final TextView tvTspl;

    /**
     * Arguments follow the field order. Many neighbours share a type (ImageButton,
     * RelativeLayout), so swapping two still compiles; the order must match the call in bind.
     */
    private ActivityPrintSettingBinding(@l0_2 LinearLayout rootView,
                                        @l0_2 ImageButton cpclSmallEnsure,
                                        @l0_2 ImageButton escSmallEnsure,
                                        @l0_2 EditText etPrintNums,
                                        @l0_2 ImageButton ib58SmallEnsure,
                                        @l0_2 ImageButton ib80SmallEnsure,
                                        @l0_2 ImageButton ibJianxiEnsure,
                                        @l0_2 ImageButton ibLianxuEnsure,
                                        @l0_2 NavBarView nvBar,
                                        @l0_2 RelativeLayout rl58mm,
                                        @l0_2 RelativeLayout rl80mm,
                                        @l0_2 RelativeLayout rlJianxi,
                                        @l0_2 RelativeLayout rlLianxu,
                                        @l0_2 RelativeLayout rlMinus,
                                        @l0_2 RelativeLayout rlPlus,
                                        @l0_2 RelativeLayout rlayoutCpcl,
                                        @l0_2 RelativeLayout rlayoutEsc,
                                        @l0_2 RelativeLayout rlayoutTspl,
                                        @l0_2 ImageButton tsplSmallEnsure,
                                        @l0_2 TextView tvCpcl,
                                        @l0_2 TextView tvEsc,
                                        @l0_2 TextView tvTspl) {
        // Fields are final and assigned only here, so a binding never changes which views it
        // refers to.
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
    @l0_2
    public LinearLayout getRoot() {
        // Returns the view that was passed to bind, typed as LinearLayout.
        return rootView;
    }

    @l0_2
    public static ActivityPrintSettingBinding inflate(@l0_2 LayoutInflater inflater) {
        // No parent is passed, so the root gets no layout params from a parent and is never
        // attached.
        return inflate(inflater, null, false);
    }

    @l0_2
    public static ActivityPrintSettingBinding inflate(@l0_2 LayoutInflater inflater, @n0_2 ViewGroup parent,
                                                      boolean attachToParent) {
        // Inflating with parent but attach false lets the inflater derive layout params from
        // parent without adding the view. The add happens below, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_print_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @l0_2
    public static ActivityPrintSettingBinding bind(@l0_2 View rootView) {
        // The ID being looked up is kept so a missing view can be reported by name.
        int id;
        // Checks run in field order and stop at the first null result. If several views are
        // absent, only the earliest is reported, and the views found before it are dropped.
        missingId: {
            id = R.ViewIds.cpcl_small_ensure;
            ImageButton cpclSmallEnsure = d_2.a(rootView, id);
            if (cpclSmallEnsure == null) {
                break missingId;
            }

            id = R.ViewIds.esc_small_ensure;
            ImageButton escSmallEnsure = d_2.a(rootView, id);
            if (escSmallEnsure == null) {
                break missingId;
            }

            id = R.ViewIds.et_print_nums;
            EditText etPrintNums = d_2.a(rootView, id);
            if (etPrintNums == null) {
                break missingId;
            }

            id = R.ViewIds.ib_58_small_ensure;
            ImageButton ib58SmallEnsure = d_2.a(rootView, id);
            if (ib58SmallEnsure == null) {
                break missingId;
            }

            id = R.ViewIds.ib_80_small_ensure;
            ImageButton ib80SmallEnsure = d_2.a(rootView, id);
            if (ib80SmallEnsure == null) {
                break missingId;
            }

            id = R.ViewIds.ib_jianxi_ensure;
            ImageButton ibJianxiEnsure = d_2.a(rootView, id);
            if (ibJianxiEnsure == null) {
                break missingId;
            }

            id = R.ViewIds.ib_lianxu_ensure;
            ImageButton ibLianxuEnsure = d_2.a(rootView, id);
            if (ibLianxuEnsure == null) {
                break missingId;
            }

            id = R.ViewIds.nv_Bar;
            NavBarView nvBar = d_2.a(rootView, id);
            if (nvBar == null) {
                break missingId;
            }

            id = R.ViewIds.rl_58mm;
            RelativeLayout rl58mm = d_2.a(rootView, id);
            if (rl58mm == null) {
                break missingId;
            }

            id = R.ViewIds.rl_80mm;
            RelativeLayout rl80mm = d_2.a(rootView, id);
            if (rl80mm == null) {
                break missingId;
            }

            id = R.ViewIds.rl_jianxi;
            RelativeLayout rlJianxi = d_2.a(rootView, id);
            if (rlJianxi == null) {
                break missingId;
            }

            id = R.ViewIds.rl_lianxu;
            RelativeLayout rlLianxu = d_2.a(rootView, id);
            if (rlLianxu == null) {
                break missingId;
            }

            id = R.ViewIds.rl_minus;
            RelativeLayout rlMinus = d_2.a(rootView, id);
            if (rlMinus == null) {
                break missingId;
            }

            id = R.ViewIds.rl_plus;
            RelativeLayout rlPlus = d_2.a(rootView, id);
            if (rlPlus == null) {
                break missingId;
            }

            id = R.ViewIds.rlayout_cpcl;
            RelativeLayout rlayoutCpcl = d_2.a(rootView, id);
            if (rlayoutCpcl == null) {
                break missingId;
            }

            id = R.ViewIds.rlayout_esc;
            RelativeLayout rlayoutEsc = d_2.a(rootView, id);
            if (rlayoutEsc == null) {
                break missingId;
            }

            id = R.ViewIds.rlayout_tspl;
            RelativeLayout rlayoutTspl = d_2.a(rootView, id);
            if (rlayoutTspl == null) {
                break missingId;
            }

            id = R.ViewIds.tspl_small_ensure;
            ImageButton tsplSmallEnsure = d_2.a(rootView, id);
            if (tsplSmallEnsure == null) {
                break missingId;
            }

            id = R.ViewIds.tv_cpcl;
            TextView tvCpcl = d_2.a(rootView, id);
            if (tvCpcl == null) {
                break missingId;
            }

            id = R.ViewIds.tv_esc;
            TextView tvEsc = d_2.a(rootView, id);
            if (tvEsc == null) {
                break missingId;
            }

            id = R.ViewIds.tv_tspl;
            TextView tvTspl = d_2.a(rootView, id);
            if (tvTspl == null) {
                break missingId;
            }

            // Unchecked cast: a layout whose top view is not a LinearLayout fails here with
            // ClassCastException. Argument order must match the constructor, since swapping two
            // views of the same type would go unnoticed.
            return new ActivityPrintSettingBinding((LinearLayout) rootView, cpclSmallEnsure,
                    escSmallEnsure, etPrintNums, ib58SmallEnsure, ib80SmallEnsure, ibJianxiEnsure,
                    ibLianxuEnsure, nvBar, rl58mm, rl80mm, rlJianxi, rlLianxu, rlMinus, rlPlus,
                    rlayoutCpcl, rlayoutEsc, rlayoutTspl, tsplSmallEnsure, tvCpcl, tvEsc, tvTspl);
        }
        // Reached only through a break. id then names the first missing view, such as
        // "package:id/rl_plus", and the NullPointerException ends binding with no partial object.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Provides a title bar that inflates a fixed layout into itself, applies icons, texts, colours and
 * divider visibility from XML attributes, and pushes the bar down by a status bar height. Every
 * constructor funnels into the four-argument one, which calls initView before reading attributes.
 * getStatusBarHeight chooses a height from vendor checks made by reflection or by package
 * features, falling back to the platform dimension. Clicks on the left area, the right area and
 * the two right icons are forwarded to a TitleBarListener when one is set.
 */
package com.prinenex.widget;

import app.callback.TitleBarListener;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

public class NavBarView extends FrameLayout implements View.OnClickListener {

    public ConstraintLayout titleBarLayout;
    public LinearLayout leftLayout;
    public TextView leftText;
    public TextView titleText;
    public View dividerLine;
    public LinearLayout rightLayout;
    public ImageView leftImage;
    public ImageView rightLeftImage;
    public ImageView rightRightImage;
    public TextView rightText;

    public NavBarView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Truncates rather than rounds: 27 dp at density 2.75 is 74.25 px and becomes 74.
     */
    public final int dpToPx(Context context, float dp) {
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
        return px;
    }

    /**
     * 获取刘海屏参数
     *
     * @return index0为刘海宽度   index1为刘海高度
     */
    public int[] getNotchSize(Context context) {
        // Returned as {0, 0} when the class or method cannot be found or the call fails.
        // getStatusBarHeight reads index 1 of the result as the height.
        int[] result = new int[]{0, 0};
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            result = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "getNotchSize ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "getNotchSize NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "getNotchSize Exception");
        } finally {
            // Because the return sits in finally, any throwable from the try block is discarded,
            // including one no catch names, and the current result is returned.
            return result;
        }
    }

    /**
     * 判断是否有刘海
     */
    public boolean hasNotch(Context context) {
        // Stays false on any failure, so devices without this class fall through to the other
        // checks in getStatusBarHeight.
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            return ret;
        }
    }

    public boolean hasOppoNotch(Context context) {
        // Uses a package-manager feature query instead of reflection, so there is no class lookup
        // to fail; an unknown feature simply yields false.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * 通过 FtFeature 判断是否有刘海
     */
    public boolean hasFtFeature(Context context) {
        // Passed as the single int argument of isFeatureSupport. The method is looked up with
        // Integer.TYPE so that it matches a primitive int parameter.
        final int FT_FEATURE_CUTOUTS = 0x00000020;
        boolean ret = false;
        try {
            ClassLoader cl = context.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.util.FtFeature");
            Method get = HwNotchSizeUtil.getMethod("isFeatureSupport", Integer.TYPE);
            ret = (boolean) get.invoke(HwNotchSizeUtil, FT_FEATURE_CUTOUTS);
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        } finally {
            // As in the other reflection checks, returning from finally turns any failure into
            // false.
            return ret;
        }
    }


    public NavBarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * initView has to run first, because the attribute handling below calls setters that act on
     * the views it looks up. Optional attributes that are absent leave the inflated layout's own
     * settings. The title colour, the right text colour and the divider visibility are always
     * applied, either from the attribute or from its default.
     */
    public NavBarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NavBarView);
        //左侧图标
        boolean ivLeftVisible = ta.getBoolean(R.styleable.NavBarView_iv_left_visible, true);
        if (!ivLeftVisible) {
            if (null != leftImage) {
                leftImage.setVisibility(GONE);
            }
        }
        int ivLeftId = ta.getResourceId(R.styleable.NavBarView_iv_left_icon, 0);
        if (0 != ivLeftId) {
            setIvLeft(ivLeftId);
        }
        String tvLeftTitle = ta.getString(R.styleable.NavBarView_tv_left_title);
        if (!TextUtils.isEmpty(tvLeftTitle)) {
            setTvLeft(tvLeftTitle);
        }
        String tvTitle = ta.getString(R.styleable.NavBarView_tv_title);
        if (!TextUtils.isEmpty(tvTitle)) {
            setTvTitle(tvTitle);
        }
        int tvTitleColor = ta.getColor(R.styleable.NavBarView_tv_title_color, getResources().getColor(R.color.color_words_black));
        if (null != titleText) {
            titleText.setTextColor(tvTitleColor);
        }
        int ivToLeftId = ta.getResourceId(R.styleable.NavBarView_iv_to_left_icon, 0);
        if (0 != ivToLeftId) {
            setIvToLeft(ivToLeftId);
        }
        int ivToRightId = ta.getResourceId(R.styleable.NavBarView_iv_to_right_icon, 0);
        if (0 != ivToRightId) {
            setIvToRight(ivToRightId);
        }

        // Reads the same tv_title_color attribute as the title, so a title colour set in XML also
        // colours the right text. The blue default applies only when that attribute is absent.
        int tvRightTitleColor = ta.getColor(R.styleable.NavBarView_tv_title_color, getResources().getColor(R.color.color_main_blue));
        if (null != rightText) {
            rightText.setTextColor(tvRightTitleColor);
        }
        String tvSubTitle = ta.getString(R.styleable.NavBarView_tv_sub_title);
        if (!TextUtils.isEmpty(tvSubTitle)) {
            setTvRight(tvSubTitle);
        }
        // The divider is shown unless view_line_visible is explicitly false.
        boolean orderLineVisible = ta.getBoolean(R.styleable.NavBarView_view_line_visible, true);
        if (null != dividerLine) {
            dividerLine.setVisibility(orderLineVisible ? VISIBLE : GONE);
        }
        // The typed array is released here, so no attribute reads may follow this call.
        ta.recycle();
        //改变状态栏顶
        applyStatusBarMargin();
    }

    public final void initView(Context context) {
        LayoutInflater from = LayoutInflater.from(context);
        // With attachToRoot set to true, the returned view is this FrameLayout, and the lookups
        // search the whole inflated tree. R.layout.layout_title_bar must contain all four
        // clickable views, or the setOnClickListener calls below throw on null.
        View inflate = from.inflate(R.layout.layout_title_bar, this, true);
        titleBarLayout = inflate.findViewById(R.id.cl_title_bar);
        leftLayout = inflate.findViewById(R.id.ll_left);
        leftImage = inflate.findViewById(R.id.iv_left);
        leftText = inflate.findViewById(R.id.tv_left);
        titleText = inflate.findViewById(R.id.tv_title);
        rightLayout = inflate.findViewById(R.id.ll_right);
        rightLeftImage = inflate.findViewById(R.id.iv_to_left);
        rightRightImage = inflate.findViewById(R.id.iv_to_right);
        rightText = inflate.findViewById(R.id.tv_right);
        dividerLine = inflate.findViewById(R.id.view_line);
        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);
        rightLeftImage.setOnClickListener(this);
        rightRightImage.setOnClickListener(this);
    }

    /**
     * Replaces all four margins with a single top margin equal to the status bar height. Inside
     * this FrameLayout subclass, LayoutParams names FrameLayout.LayoutParams, and the cast expects
     * titleBarLayout's params to be of that type.
     */
    public final void applyStatusBarMargin() {
        int statusBarHeight = getStatusBarHeight();
        LayoutParams layoutParams = (LayoutParams) titleBarLayout.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.setMargins(0, statusBarHeight, 0, 0);
            titleBarLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * 状态栏在各手机厂商的适配
     */

    public int getStatusBarHeight() {
        // Tried in order: the vendor notch size, using index 1 as the height; a fixed 80 px when
        // the package feature is present; 27 dp when the FtFeature check passes; otherwise the
        // platform status_bar_height dimension. The result is 0 if nothing applies, for example
        // when hasNotch is true but getNotchSize falls back to {0, 0}.
        int statusBarHeight = 0;
        if (hasNotch(getContext())) {
            int[] notchSize = getNotchSize(getContext());
            statusBarHeight = notchSize.length > 1 ? notchSize[1] : 0;
        } else {
            if (hasOppoNotch(getContext())) {
                // A pixel value rather than dp, so it does not scale with screen density.
                statusBarHeight = 80;
            } else if (hasFtFeature(getContext())) {
                statusBarHeight = dpToPx(getContext(), 27);
            } else {
                // getIdentifier returns 0 for an unknown name, and the check below then leaves the
                // height at 0.
                int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
                if (resourceId > 0) {
                    statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                }
            }
        }
        return statusBarHeight;
    }

    public TitleBarListener titleBarListener;

    public void setTitleBarAction(TitleBarListener titleBarListener) {
        this.titleBarListener = titleBarListener;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity, and every click is ignored while no listener is set. The
        // return after each match means one click fires exactly one callback.
        if (v == leftLayout && titleBarListener != null) {
            titleBarListener.onLeftClick();
            return;
        }
        if (v == rightLayout && titleBarListener != null) {
            titleBarListener.onRightClick();
            return;
        }
        if (v == rightLeftImage && titleBarListener != null) {
            titleBarListener.onRightIconLeftClick();
            return;
        }
        if (v == rightRightImage && titleBarListener != null) {
            titleBarListener.onRightIconRightClick();
            return;
        }
    }

    /**
     * 深色标题栏时将文字和图标改为白色
     */
    public void setBarIsDark(boolean flag) {
        // Only the dark case is handled, so passing false does not restore the earlier colours.
        // rightLeftImage and rightText are not recoloured.
        if (flag) {
            titleText.setTextColor(Color.WHITE);
            leftText.setTextColor(Color.WHITE);
            leftImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));
            rightRightImage.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.white)));
        }
    }

    public void setIvLeft(int mipmapId) {
        if (null != leftImage) {
            leftImage.setImageResource(mipmapId);
        }
    }

    /**
     * Unlike setIvToRight, an id of 0 gets no special handling here and still makes the icon
     * visible.
     */
    public void setIvToLeft(int mipmapId) {
        if (null != rightLeftImage) {
            rightLeftImage.setVisibility(VISIBLE);
            rightLeftImage.setImageResource(mipmapId);
        }
    }

    public void setIvToRight(int mipmapId) {
        if (null != rightRightImage) {
            // An id of 0 hides the icon, which gives callers a way to clear it.
            if (mipmapId == 0) {
                rightRightImage.setVisibility(GONE);
                return;
            }
            rightRightImage.setVisibility(VISIBLE);
            rightRightImage.setImageResource(mipmapId);
        }
    }

    public void setTvLeft(String str) {
        if (null != leftText) {
            leftText.setText(str);
        }
    }

    public void setTvRight(String str) {
        if (null != rightText) {
            rightText.setText(str);
        }
    }

    public void setTvTitle(String str) {
        if (null != titleText) {
            titleText.setText(str);
        }
    }
}

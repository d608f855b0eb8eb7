/*
 * Colours the status bar of an Activity window and picks its icon shade. There are two paths.
 * setWindowStatusBarColor paints the bar itself after clearing the translucent flags.
 * applyStatusBarColorView makes the bar translucent, lays a coloured view of status-bar height at
 * the top of the decor view, and pads the content down to match. Icon shade follows the colour,
 * and only opaque white gets dark icons; API 23 and up use the system flag, while older releases
 * go through reflection chosen by OSUtils.getOsType. The static currentStatusBarColor records the
 * last colour either path applied and is shared by every window.
 */
package com.prinenex.widget.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.prinenex.widget.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 描述：设置状态栏工具类
 */
public class StatusBarUtils {
    /**
     * One static value for the whole process, so with several activities it holds whichever colour
     * was set most recently; it is 0, fully transparent black, until a setter runs.
     */
    public static int currentStatusBarColor = 0;
    /**
     * Lets later calls find the coloured view again, so applyStatusBarColorView reuses one view
     * per decor view instead of stacking new ones.
     */
    public static final int FAKE_STATUS_BAR_VIEW_ID = R.id.fake_status_bar_view;



    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context){
        int result = 0;
        try{
            // Looks up the platform's own status_bar_height dimension by name; an id of 0 means it
            // is absent and the method returns 0, as it also does when the lookup throws.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if(resourceId > 0){
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 获取状态栏颜色
     */
    public static int getStatusBarColor(){
        return currentStatusBarColor;
    }


    /**
     * 设置状态栏颜色
     */
    public static void setStatusBarColor(Context context,int statusBarColor){
        // A non-Activity context has no window, so the call does nothing and currentStatusBarColor
        // keeps its old value.
        if (context instanceof Activity){
            currentStatusBarColor = statusBarColor;
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            setWindowStatusBarColor(window,statusBarColor);
        }
    }

    /**
     * A page's colour: one Android can't read (#fff, most CSS names, empty) leaves the bar as it is.
     */
    public static void setStatusBarColor(Context context, String color) {
        try {
            // Because the exception is caught before the int overload runs, currentStatusBarColor
            // keeps its old value too.
            setStatusBarColor(context, Color.parseColor(color));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置窗口状态栏颜色
     */
    public static void setWindowStatusBarColor(Window window,int statusBarColor){
        //取消沉浸式状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS clear, which the line above and this one ensure; the navigation
        // flag is cleared as well.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

        window.setStatusBarColor(statusBarColor);
        // Only exact opaque white, 0xFFFFFFFF, switches to dark icons; a near-white such as
        // 0xFFFEFEFE, or white with any transparency, falls to the else branch and gets light
        // icons.
        if (statusBarColor == Color.parseColor("#ffffff")) {
            setStatusBarLightMode(window, true);
        } else {
            setStatusBarLightMode(window, false);
        }
        // Recorded here so that direct callers of this method, not only the Context overload,
        // update getStatusBarColor.
        currentStatusBarColor = statusBarColor;
    }

    /**
     * 开启沉浸式状态栏，并用假的状态栏设置状态栏颜色
     * @param isSmartRefresh 为true时内容不做顶部偏移
     */
    public static void applyStatusBarColorView(Window window, int statusBarColor, boolean isSmartRefresh){

        // Unlike setWindowStatusBarColor, this path turns translucency on so content can draw
        // under the bar, and shows the colour through an ordinary view rather than
        // window.setStatusBarColor.
        Context context = window.getContext();
        //沉浸式状态栏
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        ViewGroup decorView = (ViewGroup) window.getDecorView();
        View abstractContainer = decorView.findViewById(android.R.id.content);
        if (abstractContainer != null) { // 设置内容顶部偏移！避免状态栏和标题栏重叠
            // Top padding equal to the bar height pushes content below the coloured view; with
            // isSmartRefresh true the padding is 0 and content starts under the bar. Any padding
            // already on the other three sides is overwritten with 0.
            abstractContainer.setPadding(0,isSmartRefresh ? 0 : getStatusBarHeight(context), 0, 0);
        }

        //用状态栏高度高度和颜色去创建一个假的状态栏，来改变颜色
        View fakeStatusBarView = decorView.findViewById(FAKE_STATUS_BAR_VIEW_ID);
        // A view from an earlier call is recoloured and shown again if it was GONE; an INVISIBLE
        // view stays invisible.
        if (fakeStatusBarView != null) {
            fakeStatusBarView.setBackgroundColor(statusBarColor);
            if (fakeStatusBarView.getVisibility() == View.GONE) {
                fakeStatusBarView.setVisibility(View.VISIBLE);
            }
        } else {
            // First call on this decor view: the new view is full width and status-bar tall, and
            // with no gravity it sits at the top-left of the decor view, drawn above children
            // added earlier.
            View view = new View(context);
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            getStatusBarHeight(context));
            view.setLayoutParams(params);
            view.setBackgroundColor(statusBarColor);
            view.setId(FAKE_STATUS_BAR_VIEW_ID);
            decorView.addView(view);
        }
        currentStatusBarColor = statusBarColor;
    }

    /**
     * 设置透明状态栏，内容延伸到状态栏下方
     */
    public static void setTranslucentStatus(Context context){
        if (context instanceof Activity){
            Activity activity = (Activity) context;
            Window window = activity.getWindow();
            setTranslucentWindow(window);
        }
    }

    /**
     * 设置窗口透明状态栏，内容延伸到状态栏下方
     */
    public static void setTranslucentWindow(Window window){
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        View decorView = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content draw beneath the bar and LAYOUT_STABLE keeps the insets
        // steady; setSystemUiVisibility replaces all system UI flags, including a light-status-bar
        // flag set earlier.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(option);
        // currentStatusBarColor is not updated here, so getStatusBarColor still returns the
        // previous colour.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 状态栏亮色模式，设置状态栏黑色文字、图标，
     * API 23 及以上使用系统标志，其余版本适配 MIUI、Flyme
     * @param darkMode 状态栏字体是否为黑色
     */
    public static void setStatusBarLightMode(Window window,boolean darkMode){
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23; only that bit is toggled, so other
        // system UI flags are kept. Older releases change nothing unless the OS type matches one
        // of the two vendor cases.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            View view = window.getDecorView();
            int vis = view.getSystemUiVisibility();
            if (darkMode) {
                vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            view.setSystemUiVisibility(vis);
        }else{
            switch (OSUtils.getOsType()) {
                case MIUI:
                    setMiuiStatusBarDarkIcon(window, darkMode);
                    break;
                case Flyme:
                    setFlymeStatusBarDarkIcon(window, darkMode);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * 设置MIUI状态栏图标为深色
     * @param window 需要设置的窗口
     * @param dark 是否把状态栏字体及图标颜色设置为深色
     */
    public static void setMiuiStatusBarDarkIcon(Window window,boolean dark) {
        try {
            Class mWindowClazz = window.getClass();
            Class mLayoutParamsClazz = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // Reads a static int constant from a vendor LayoutParams class; getInt ignores its
            // argument for a static field. If the class or field is missing, the exception is
            // caught and the window is left unchanged.
            int StatusBarDarkMode = mLayoutParamsClazz.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(mLayoutParamsClazz);
            Method mSetExtralFlags = mWindowClazz.getMethod("setExtraFlags",int.class,int.class);
            mSetExtralFlags.invoke(window,dark ? StatusBarDarkMode : 0,StatusBarDarkMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置Flyme状态栏图标为深色
     *
     * @param window 需要设置的窗口
     * @param dark   是否把状态栏字体及图标颜色设置为深色
     */
    public static void setFlymeStatusBarDarkIcon(Window window,boolean dark) {
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                // Hidden fields on the platform LayoutParams are read by reflection; on builds
                // that lack them, getDeclaredField throws, the exception is caught, and nothing
                // changes.
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                // Only the dark-icon bit is set or cleared, so the other bits already in
                // meizuFlags are kept; setAttributes then applies the changed params to the
                // window.
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 设置状态栏字体颜色，true为黑色，false为白色
     */
    public static void setStatusBarDarkIcon(Context context, boolean isLightMode){
        if (context instanceof Activity){
            Activity activity = (Activity) context;
            setStatusBarLightMode(activity.getWindow(),isLightMode);
        }
    }

}

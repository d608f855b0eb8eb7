/*
 * Base for the app's screens. onCreate sets the content from getLayoutView or getLayoutId and
 * registers the page in ActivityStack. It then finds the first NavBarView in the content to
 * receive title-bar clicks, takes the refresh layout from getSmartRefreshLayout, and runs
 * initView, listener and initData in that order. Request callbacks stop the loading indicator and
 * any refresh. On destruction the page cancels its network requests unless it is one of three
 * listed screens, closes the loading dialog and leaves ActivityStack. The context and resources
 * pass through the LanguageUtils wrapper.
 */
package com.prinenex.work.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import androidx.annotation.Nullable;

import app.api.ApiUrls;
import app.api.NetworkManager;

import base.AppContext;

import callback.ResponseCallback;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinenex.widget.LoadingDialog;
import com.prinenex.widget.NavBarView;

import app.image.ImageLoader;

import language.LanguageUtils;

import app.callback.TitleBarListener;

import app.util.ActivityStack;
import app.util.ToastUtil;

import com.prinenex.widget.util.StatusBarUtils;

import java.lang.ref.WeakReference;

/**
 * 描述：Activity基类
 */
public abstract class BaseActivity extends UIActivity implements TitleBarListener, ResponseCallback, View.OnClickListener {

    /**
     * Weak self-reference, set in onCreate, that cancelRequest uses to check the class name and to
     * tell NetworkManager which page to cancel.
     */
    public WeakReference<Activity> mActivities;
    public String requestDebugData = "";
    /**
     * The single loading dialog of this page; it is null whenever none is shown.
     */
    private Dialog dialog;

    /**
     * 设置布局View{@link View}
     */
    public abstract View getLayoutView();

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 初始化点击监听
     */
    public abstract void listener();

    /**
     * 初始化数据
     */
    public abstract void initData();


    @Override
    public void attachBaseContext(Context newBase) {
        // 使用包装后的上下文，包装失败时使用原上下文
        Context context = LanguageUtils.wrapper.wrapContext(newBase);
        if (context == null) {
            super.attachBaseContext(newBase);
        } else {
            super.attachBaseContext(context);
        }
    }

    @Override
    public Resources getResources() {
        // API 24、25 上使用包装后的应用上下文的资源
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // Only SDK 24 and 25 take this branch, since N is 24 and O is 26; resources then come
            // from the wrapped application context and fall back to the default when wrapping
            // returns null.
            Context context = LanguageUtils.wrapper.wrapContext(this.getApplicationContext());
            if (context == null) {
                return super.getResources();
            }
            return context.getResources();
        } else {
            return super.getResources();
        }
    }

    /**
     * 获取屏幕密度
     */
    public float getScreenDensity(Context context) {
        // Density is the dp-to-pixel scale; for example, 2.0 means 1 dp is drawn as 2 pixels.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return metrics.density;
    }

    /**
     * 获取屏幕高度
     */
    public int getScreenHeight() {
        // Size of the default display in pixels, read through this activity's WindowManager.
        return getWindowManager().getDefaultDisplay().getHeight();
    }

    /**
     * 获取屏幕宽度
     */
    public int getScreenWidth() {
        return getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added straight after super.onCreate, so the stack holds the page before any subclass
        // hook runs; finish and onDestroy remove it again.
        ActivityStack.activities.add(this);

        // A non-null getLayoutView wins over getLayoutId; getLayoutView is then called a second
        // time to obtain the view that is set.
        if (getLayoutView() != null) {
            //通过view设置内容布局
            setContentView(getLayoutView());
        } else {
            //通过布局文件id设置内容布局
            setContentView(getLayoutId());
        }
        getLifecycle().addObserver(new BaseObserver());
        mActivities = new WeakReference<>(this);
        // This must follow setContentView, because the title bar is searched for inside
        // android.R.id.content; if none is found the field stays null and setTitle and setSubTitle
        // do nothing.
        mNavBarView = getTitleBarView();
        if (mNavBarView != null) {
            mNavBarView.setTitleBarAction(this);
        }
        // The base getSmartRefreshLayout returns the current field, so this keeps the old value
        // unless a subclass overrides the getter to supply its layout.
        mySmartRefreshLayout = getSmartRefreshLayout();

        // The hooks run last, so initView can already use the content view, the title bar and the
        // refresh layout.
        initView();
        listener();
        initData();
    }

    /**
     * 页面销毁
     */
    @Override
    public void onDestroy() {
        //取消请求
        cancelRequest();
        closeDialog();
        hintRequestLoading();
        ActivityStack.remove(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Releases the image loader's hold on this context when the page closes through finish;
        // ActivityStack.remove runs here and again in onDestroy.
        ImageLoader.getInstance().releaseContext(this);
        ActivityStack.remove(this);
        super.finish();
    }

    /**
     * 关闭刷新和加载更多
     */
    public void finishRefresh(SmartRefreshLayout mySmartRefreshLayout) {
        // Ends both the refresh and the load-more animation, since the caller does not say which
        // one was running; a null layout is ignored.
        if (mySmartRefreshLayout != null) {
            mySmartRefreshLayout.finishRefresh();
            mySmartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 设置点击监听
     */
    public void setOnClickListener(View view){
        view.setOnClickListener(this);
    }

    /**
     * 设置标题栏主标题
     */
    public void setTitle(String title) {
        if (mNavBarView != null) {
            mNavBarView.setTvTitle(title);
        }
    }

    /**
     * 设置标题栏副标题
     */
    public void setSubTitle(String subTitle) {
        if (mNavBarView != null) {
            mNavBarView.setTvRight(subTitle);
        }
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBarColor(int statusBarColor, boolean isSmartRefresh) {
        StatusBarUtils.applyStatusBarColorView(getWindow(), statusBarColor, isSmartRefresh);
        if (mNavBarView != null) {
            // The title bar takes the same colour as the status bar view.
            mNavBarView.setBackgroundColor(statusBarColor);
        }
    }

    /**
     * 加载中。
     */
    public void showDialog(String loadingDesc) {
        // A second call while a dialog is showing is ignored, along with its new loadingDesc;
        // closeDialog has to run before another dialog can appear.
        if (dialog == null) {
            dialog = LoadingDialog.create(BaseActivity.this, loadingDesc);
            dialog.show();
        }
    }

    /**
     * 关闭加载中。
     */
    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Reset so that the next showDialog creates a fresh dialog.
            dialog = null;
        }
    }

    /**
     * 在主线程显示提示
     */
    public void showToast(String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // runOnUiThread lets this be called off the main thread; the toast uses
                // AppContext.getContext() rather than the activity.
                ToastUtil.show(AppContext.getContext(), message);
            }
        });
    }

    /**
     * 在主线程显示提示，显示时长2000毫秒
     */
    public void showToast(String message, int type) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showWithDuration(AppContext.getContext(), message, 2000, type);
            }
        });
    }

    /**
     * 震动200毫秒
     */
    public void vibrate() {
        ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200L);
    }

    /**
     * 请求失败
     *
     * @param method   请求Api
     * @param httpCode http状态码
     * @param response 失败整个json串
     */
    @Override
    public void onFailed(String method, int httpCode, String response) {
        hintRequestLoading();
        finishRefresh(mySmartRefreshLayout);
        // Only 404 and 500 reach loadFail; every other code, 401 included, just stops the loading
        // state and the refresh.
        if (httpCode != 401 && (httpCode == 404 || httpCode == 500)) {
            loadFail(httpCode, 0, "");
        }
    }

    /**
     * 请求成功
     *
     * @param method 请求Api
     * @param bizMsg 提示语
     * @param data   请求结果字符串（非整个json）
     */
    @Override
    public void onSuccess(String method, String bizMsg, String data) {
        // Success only clears the loading and refresh state; handling the data is left to
        // overrides.
        hintRequestLoading();
        finishRefresh(mySmartRefreshLayout);
    }

    /**
     * 布局id
     */
    public abstract int getLayoutId();

    public SmartRefreshLayout getSmartRefreshLayout() {
        return mySmartRefreshLayout;
    }

    /**
     * 递归查找根布局中的标题栏{@link NavBarView}
     */
    private NavBarView ergodicGetTitleBar(ViewGroup root) {
        // Depth-first search in child order: a NavBarView nested inside an earlier child is
        // returned before one that is a later sibling, and null means the tree has none.
        for (int i = 0; i < root.getChildCount(); i++) {
            //遍历所有view
            View view = root.getChildAt(i);
            if (view instanceof NavBarView) {
                //找到NavBarView就返回
                return (NavBarView) view;
            } else if (view instanceof ViewGroup) {
                //是view group 继续向下遍历
                NavBarView titleBarView = ergodicGetTitleBar((ViewGroup) view);
                if (titleBarView != null) {
                    return titleBarView;
                }
            }
        }
        return null;
    }

    /**
     * 在内容布局中查找标题栏，未找到时返回null
     */
    private NavBarView getTitleBarView() {
        // Only the content frame is searched, so a NavBarView placed elsewhere in the decor view
        // is not found.
        ViewGroup viewRoot = findViewById(android.R.id.content);
        return ergodicGetTitleBar(viewRoot);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    @Override
    public void onLeftClick() {
        finish();
    }

    @Override
    public void onRightClick() {
        //右侧点击事件
    }

    @Override
    public void onRightIconLeftClick() {
        //右侧图标左侧点击事件
    }

    @Override
    public void onRightIconRightClick() {
        //右侧图标右侧点击事件
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 取消请求
     */
    public void cancelRequest() {
        // An empty base URL skips cancelling altogether.
        if (TextUtils.isEmpty(ApiUrls.getLocalBaseUrl())) {
            return;
        }
        // 首页、语言和设置页面不取消请求
        if (mActivities.get() != null) {
            // Matching is by substring of the local class name, so these three screens, and any
            // class whose name contains one of these strings, keep their requests running after
            // being destroyed.
            if (mActivities.get().getLocalClassName().contains("ui.activity.HomeActivity")
                    || mActivities.get().getLocalClassName().contains("ui.activity.LanguageActivity")
                    || mActivities.get().getLocalClassName().contains("ui.activity.mine.SettingActivity")) {
                return;
            }
        }
        NetworkManager.getInstance().cancelRequests(mActivities.get());
    }

    /**
     * 页面生命周期观察者，销毁时隐藏加载动画
     */
    public class BaseObserver implements LifecycleObserver {
        public final String className;

        public BaseObserver() {
            className = getClass().getSimpleName();
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        public void onCreate() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        public void onPause() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        public void onStop() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            // The only handler with work: when the page is destroyed the loading animation is
            // hidden; the other handlers are empty.
            hintLoadingAnim();
        }
    }
}

/*
 * Provides an abstract fragment base that builds its root view, connects a navigation bar found
 * inside that view, loads data once per view lifetime, and shows loading, empty and error states.
 * onCreateView builds rootView from createCustomView() or the getLayoutId() layout, finds the
 * first NavBarView in it and registers this fragment as its title-bar listener. onViewCreated then
 * calls initView, reads getRefreshLayout and calls initViews. onResume drives lazyLoadIfVisible,
 * which calls loadData the first time and onVisible afterwards, and onDestroyView resets those
 * flags so a recreated view loads again. Both ResponseCallback methods end refreshing and hide the
 * loading dialog.
 */
package com.prinenex.work.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinenex.widget.NavBarView;

import app.callback.TitleBarListener;
import callback.ResponseCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import base.AppContext;
import web.bridge.AppConfig;
import app.util.DensityUtils;
import app.util.ToastUtil;
import v4.SpUtils;
import com.prinenex.widget.util.StatusBarUtils;

/**
 * Subclasses supply the layout or custom view, initView, initViews and loadData; the title-bar and
 * click callbacks are empty defaults meant to be overridden.
 */
public abstract class BaseFragment extends Fragment implements TitleBarListener, ResponseCallback, View.OnClickListener {
    /**
     * Set in onAttach only when the context is an Activity, and cast to AppCompatActivity; the
     * dialog, inflater, status-bar and navigation helpers below all use it.
     */
    public AppCompatActivity mActivity;
    public final String tag = "BaseFragment";
    public View rootView;
    /**
     * Built lazily by showRequestLoading and reused; dismissed by hideLoadingDialog and again in
     * onDestroyView.
     */
    public Dialog loadingDialog;
    /**
     * The error views are cached by loadFail and reattached on later calls instead of being
     * inflated again.
     */
    public View view404;
    public View view500;
    /**
     * Drives the 500 page countdown; it is cancelled and cleared in onDestroyView.
     */
    private CountDownTimer countDownTimer;
    public NavBarView navBarView;
    /**
     * Filled in onViewCreated from getRefreshLayout; since the default getRefreshLayout returns
     * this field, it stays null unless a subclass overrides that method or assigns the field
     * itself.
     */
    public SmartRefreshLayout refreshLayout = null;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.mActivity = (AppCompatActivity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A null return selects the inflated layout; otherwise createCustomView is called a second
        // time and that second result becomes rootView.
        if (createCustomView() == null) {
            // attachToRoot is false because the fragment manager attaches the returned view
            // itself.
            rootView = inflater.inflate(getLayoutId(), container, false);
        } else {
            rootView = createCustomView();
        }
        // Looked up after rootView is assigned, since getNavBar searches rootView; with no
        // NavBarView in the layout, navBarView stays null and the title, text and colour helpers
        // do nothing.
        navBarView = getNavBar();
        if (navBarView != null) {
            navBarView.setTitleBarAction(this);
        }
        // Until this flag is set, lazyLoadIfVisible returns without loading.
        isViewCreated = true;
        return rootView;
    }

    /**
     * Depth-first search in child order, so a NavBarView nested in an earlier child wins over one
     * appearing later in the same parent; null when none is found.
     */
    public final NavBarView findNavBar(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);

            if (child instanceof NavBarView) {
                return (NavBarView) child;
            } else if (child instanceof ViewGroup) {
                NavBarView found = findNavBar((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * 停止刷新加载
     */
    public void finishRefreshing(SmartRefreshLayout refreshLayout) {
        // Both the refresh and the load-more states are ended so whichever gesture started the
        // request stops animating.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Appends to logContent without ever clearing it within this instance: a header line with the
     * stored localurl prefix joined to url, then the response body, each line ending in CRLF; a
     * stored prefix "x/" and url "list" give "x/list" in the header.
     */
    public void appendLog(String url, String content) {
        logContent += "******页面路径:" + SpUtils.getString("localurl", "") + url + "\r\n";
        logContent += "====响应内容====" + "\r\n" + content + "\r\n";
    }

    /**
     * isViewCreated is true between onCreateView and onDestroyView; isDataLoaded becomes true
     * after the first loadData; onDestroyView resets both.
     */
    public boolean isViewCreated = false;
    public boolean isDataLoaded = false;
    /**
     * Filled by appendLog and copied to AppConfig.debugData on pause and resume.
     */
    public String logContent = "";

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView gets the created view before getRefreshLayout is read, so a subclass can assign
        // refreshLayout there.
        initView(view);

        refreshLayout = getRefreshLayout();

        // initViews runs last, once navBarView and refreshLayout are both in place.
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Classes whose name contains "ui.fragment.attendance" never publish their log. All other
        // fragments overwrite AppConfig.debugData on both pause and resume, so it holds the most
        // recently active page's log.
        if (!this.getClass().getName().contains("ui.fragment.attendance")) {
            AppConfig.debugData = logContent;
        }
    }

    /**
     * 子类可重写此方法，提供刷新的 SmartRefreshLayout
     */
    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads data on the first resume after the view exists, or calls onVisible on later
        // resumes.
        lazyLoadIfVisible();
        if (!this.getClass().getName().contains("ui.fragment.attendance")) {
            AppConfig.debugData = logContent;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog belongs to mActivity, so it is dismissed here rather than left showing after
        // the view is gone.
        hideLoadingDialog();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Resetting both flags makes a fragment whose view is recreated load its data again on the
        // next resume.
        isViewCreated = false;
        isDataLoaded = false;
    }

    /**
     * Only calls super; loading is driven by onResume and isHidden, not by this hint.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * No view yet: nothing happens. Data not loaded and fragment not hidden: loadData runs and the
     * flag is set. Data already loaded: onVisible runs, whether hidden or not. A hidden fragment
     * that has not loaded does nothing, so it needs another call once shown.
     */
    public final void lazyLoadIfVisible() {
        if (!isViewCreated) return;

        if (!isDataLoaded && !isHidden()) {
            loadData();
            isDataLoaded = true;
        } else if (isDataLoaded) {
            onVisible();  // 可见回调
        }
    }

    /**
     * Empty hook, called on each resume after the first load.
     */
    public void onVisible() {

    }

    /**
     * 加载数据（只执行一次）
     */
    public abstract void loadData();


    public abstract void initView(View view);


    public abstract void initViews();


    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onRightIconLeftClick() {

    }

    @Override
    public void onRightIconRightClick() {

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * 设置右边文字
     */
    public void setRightText(String content) {
        if (navBarView != null) {
            navBarView.setTvRight(content);
        }
    }


    /**
     * Overrides should call super so the refresh state and the loading dialog are reset.
     */
    @Override
    public void onSuccess(String url, String result, String tag) {
        //获取数据成功 刷新状态还原
        finishRefreshing(refreshLayout);
        hideLoadingDialog();
    }

    public void setTitleText(String title) {
        if (navBarView != null) {
            navBarView.setTvTitle(title);
        }
    }


    public void setStatusBarColor(int color, boolean isDark) {
        // The status bar and the nav bar get the same colour; isDark selects dark status-bar
        // icons.
        StatusBarUtils.setStatusBarColor(mActivity, color); StatusBarUtils.setStatusBarDarkIcon(mActivity, isDark);
        if (navBarView != null) {
            navBarView.setBackgroundColor(color);
        }
    }

    @Override
    public void onFailed(String url, int errorCode, String msg) {
        //获取数据失败 刷新状态还原
        finishRefreshing(refreshLayout);
        hideLoadingDialog();
    }


    public void bindClick(View view) {
        view.setOnClickListener(this);
    }

    public <T extends View> T findView(int id) {
        // Works only after onCreateView has set rootView; the returned type is inferred from the
        // assignment target.
        return getRootView().findViewById(id);
    }

    public View getViewNotData(int top, boolean isHeader, String text) {
        // Passes 0 as the image, which keeps the layout's default picture.
        return getViewNotData(top, isHeader, text, 0);
    }

    public View getViewNotData(int top, boolean isHeader, String text, int imageSource) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Under a header, the margin clears the status bar plus a 50 dp bar: status bar 48 px, 50
        // dp at density 2 (100 px) and top 10 give 158 px.
        if (navBarView != null && isHeader) {
            layoutParams.topMargin = navBarView.getStatusBarHeight() + DensityUtils.dpToPx(mActivity, 50) + top;
        } else {
            layoutParams.topMargin = top;
        }
        // Inflated fresh on each call with no parent, so the caller adds and removes it.
        View viewNotData = LayoutInflater.from(mActivity).inflate(R.layout.layout_not_data, null);
        viewNotData.setLayoutParams(layoutParams);
        TextView tvNotData = viewNotData.findViewById(R.Id.tvNotData);
        ImageView ivNodata = viewNotData.findViewById(R.Id.ivNotData);
        if (imageSource != 0) {
            ivNodata.setImageResource(imageSource);
        }
        if (!TextUtils.isEmpty(text)) {
            tvNotData.setText(text);
        }
        return viewNotData;
    }

    /**
     * Error views fill the parent with no top margin. A cached view is removed from its parent
     * before it is re-added, so it is not added twice.
     */
    public void loadFail(ViewGroup viewGroup, int statue, int top, String text) {
        // A status other than 404 or 500 adds nothing.
        switch (statue) {
            case 404://404
                if (view404 == null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    view404 = LayoutInflater.from(mActivity).inflate(R.layout.layout_404, null);
                    view404.setLayoutParams(layoutParams);
                } else if (view404.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view404.getParent()).removeView(view404);
                }
                TextView tvTime = view404.findViewById(R.Id.tv404);
                if (!TextUtils.isEmpty(text)) {
                    tvTime.setText(text);
                }
                // With a null viewGroup, the cached 404 view is only updated, not shown.
                if (viewGroup != null) {
                    viewGroup.addView(view404);
                }
                break;
            case 500://500
                if (view500 == null) {
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    view500 = LayoutInflater.from(mActivity).inflate(R.layout.layout_500, null);
                    view500.setLayoutParams(layoutParams);
                } else if (view500.getParent() instanceof ViewGroup) {
                    ((ViewGroup) view500.getParent()).removeView(view500);
                }
                TextView tvTimer = view500.findViewById(R.Id.tv500Timer);
                TextView tvGo = view500.findViewById(R.Id.tv500Click);
                // Counts down three seconds, then leaves for the home screen. Every call replaces
                // the previous timer.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                countDownTimer = new CountDownTimer(3000, 1000) {
                    @Override
                    public void onTick(long l) {
                        // onTick receives the milliseconds left, and integer division shows whole
                        // seconds: 2400 shows 2.
                        int timer = (int) (l / 1000);
                        tvTimer.setText(timer + "");
                    }

                    @Override
                    public void onFinish() {
                        goMainActivity();
                    }
                }.start();
                // The button goes to the home screen immediately.
                tvGo.setOnClickListener(v -> {
                    goMainActivity();
                });
                viewGroup.addView(view500);
                break;
            default:
                break;
        }

    }

    /**
     * Resolves the home activity by class name under the package name; CLEAR_TOP with SINGLE_TOP
     * reuses an existing instance in the task and drops the activities above it, and the host
     * activity then finishes.
     */
    public final void goMainActivity() {
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setComponent(new ComponentName(mActivity, (mActivity.getPackageName() + ".ui.activity.HomeActivity")));
        startActivity(intent);
        mActivity.finish();
    }

    public void showRequestLoading() {
        // Built once with a transparent, undimmed window so only the layout's animation shows; the
        // second setCanceledOnTouchOutside call, false, is the one that holds.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(mActivity);
            View RootView = LayoutInflater.from(mActivity).inflate(R.layout.request_loading_anim, null);
            loadingDialog.setContentView(RootView);
            loadingDialog.setCanceledOnTouchOutside(true);
            loadingDialog.getWindow().setDimAmount(0);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.getWindow().getDecorView().setBackgroundColor(Color.TRANSPARENT);
        }
        // Skips show while the dialog is already visible, so repeated calls before
        // hideLoadingDialog leave one dialog up.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    public void showToast(String msg) {
        ToastUtil.show(AppContext.getContext(), msg, Toast.LENGTH_SHORT);
    }
    public void showToastWithGravity(String msg,int gravity) {
        ToastUtil.showWithGravity(AppContext.getContext(), msg, 2000, gravity);
    }

    public void hideLoadingDialog() {
        // Does nothing when no dialog has been built yet.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    public abstract int getLayoutId();

    /**
     * 自定义View，返回空时使用 getLayoutId() 的布局
     */
    public abstract View createCustomView();

    /**
     * Null when rootView is not a ViewGroup or holds no NavBarView.
     */
    public final NavBarView getNavBar() {
        if (rootView instanceof ViewGroup) {
            return findNavBar((ViewGroup) rootView);
        }
        return null;
    }

    public View getRootView() {
        return rootView;
    }

}

/*
 * Base for dialogs whose subclasses supply a layout id and three init hooks. The constructor
 * inflates the layout when getLayoutId returns non-zero, so getLayoutId runs before the subclass
 * constructor body and must not depend on fields set there. onCreate sets that view as the content
 * and then calls initViews and initListeners, in that order, but only when a view was inflated.
 * onStart calls initData every time the dialog starts, even without a view. setWindowLayout
 * adjusts the window's size, gravity and animation. Views passed to bindClickListener send their
 * clicks to onClick, which does nothing unless overridden.
 */
package app.picker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

/**
 * bottom样式dialog基类
 */
public abstract class BaseBottomDialog extends Dialog implements View.OnClickListener {

    public Context context;
    public View contentView;
    public OnDialogClickListener listener;

    public boolean dimBackground = false;

    public BaseBottomDialog(@NonNull Context context) {
        super(context);
        this.context = context;

        if (getLayoutId() != 0) {
            contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        }
    }

    /**
     * 设置dialog布局属性
     *
     * @param width          宽度
     * @param hight          高度
     * @param gravity        位置
     * @param animationStyle 动画
     */
    public void setWindowLayout(int width, int hight, int gravity,
                                int animationStyle) {
        // getWindow must already return a window here. Zero for width or height means wrap
        // content, and zero for gravity or animation keeps the current value. Example:
        // (MATCH_PARENT, 0, Gravity.BOTTOM, 0) gives full width, wrap-content height, bottom
        // gravity and the default animation.
        Window window = getWindow();
        // Removing the decor padding lets the content reach the edges of the window.
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams params = window.getAttributes();

        if (gravity != 0) {
            params.gravity = gravity;
        }
        if (width == 0) {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            params.width = width;
        }
        if (hight == 0) {
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            params.height = hight;
        }

        params.horizontalMargin = 0.0f;
        window.setAttributes(params);

        if (animationStyle != 0) {
            window.setWindowAnimations(animationStyle);
        }

        window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        // When dimBackground is true the dim amount is set to zero, so the screen behind the
        // dialog is not darkened.
        if (dimBackground) {
            window.setDimAmount(0.0f);
        }
    }

    /**
     * 获取界面Layout
     *
     * @return
     */
    public abstract int getLayoutId();

    /**
     * 初始化Views
     */
    public abstract void initViews();

    /**
     * 初始化监听
     */
    public abstract void initListeners();

    /**
     * 初始化数据
     */
    public abstract void initData();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (contentView != null) {
            setContentView(contentView);
            initViews();
            initListeners();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        initData();
    }

    @Override
    public void onClick(View v) {

    }

    public void bindClickListener(View view) {
        view.setOnClickListener(this);
    }

    public interface OnDialogClickListener {
        /**
         * 点击事件
         *
         * @param view 按钮
         */
        void onClick(View view);
    }
}

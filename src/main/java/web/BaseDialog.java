package web;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import app.picker.BaseBottomDialog;

/**
 * Dialog base of CommonDialog, TipsDialog and X5DownloadDialog: a {@link BaseBottomDialog} whose
 * content view is read as rootView and whose hooks are initView, then initListener and initWindow.
 */
public abstract class BaseDialog extends BaseBottomDialog {

    public BaseDialog(@NonNull Context context) {
        super(context);
    }

    public View getRootView() {
        return contentView;
    }

    public void bindClick(View view) {
        if (view != null) {
            bindClickListener(view);
        }
    }

    public void initView() {
    }

    public void initListener() {
    }

    public void initWindow() {
    }

    @Override
    public void initViews() {
        initView();
    }

    @Override
    public void initListeners() {
        initListener();
        initWindow();
    }

    @Override
    public void initData() {
    }
}

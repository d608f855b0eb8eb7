/*
 * Declares the data-binding class for the activity_language layout: three child views reached as
 * final fields, plus one bindable AppConfig variable, langModel. The inflate and bind factories
 * all lead to ViewDataBinding.inflateInternal or ViewDataBinding.bind, which pick the concrete
 * binding class by layout id. setLangModel is left abstract, so the concrete class decides how a
 * new model triggers a rebind.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.prinenex.erpmobile.R;
import com.prinenex.widget.DefaultButton;
import com.prinenex.widget.NavBarView;

import config.AppConfig;

public abstract class ActivityLanguageBinding extends ViewDataBinding {
    @NonNull
    public final DefaultButton btnConfirm;

    @NonNull
    public final NavBarView naLanguage;

    @NonNull
    public final RecyclerView rvLanguage;

    /**
     * Written by the concrete setLangModel and read back by getLangModel; Bindable marks it as a
     * property whose changes can be announced through notifyPropertyChanged.
     */
    @Bindable
    public AppConfig mLangModel;

    /**
     * _localFieldCount tells ViewDataBinding how many observable slots to reserve for values the
     * bindings watch.
     */
    public ActivityLanguageBinding(Object _bindingComponent, View _root, int _localFieldCount,
            DefaultButton btnConfirm, NavBarView naLanguage, RecyclerView rvLanguage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnConfirm = btnConfirm;
        this.naLanguage = naLanguage;
        this.rvLanguage = rvLanguage;
    }

    public abstract void setLangModel(@Nullable AppConfig langModel);

    @Nullable
    public AppConfig getLangModel() {
        return mLangModel;
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default DataBindingComponent, which stays null unless one has been set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_language, null, false, component);
    }

    @NonNull
    @Deprecated
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_language, root, attachToRoot, component);
    }

    public static ActivityLanguageBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityLanguageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only if view is the root of an activity_language layout, since
        // ViewDataBinding.bind chooses the binding class from the layout id.
        return (ActivityLanguageBinding)ViewDataBinding.bind(component, view, R.layout.activity_language);
    }
}

package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.erpmobile.R;
import com.prinenex.widget.DefaultButton;
import com.prinenex.widget.NavBarView;

import config.AppConfig;

/**
 * View binding for activity_language. The language model is only held: the screen sets the button
 * text itself (LanguageActivity.initTitleBar).
 */
public final class ActivityLanguageBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DefaultButton btnConfirm;

    @NonNull
    public final NavBarView naLanguage;

    @NonNull
    public final RecyclerView rvLanguage;

    /**
     * Stays null until setLangModel is called, and getLangModel returns it as is.
     */
    public AppConfig mLangModel;

    private ActivityLanguageBinding(@NonNull ConstraintLayout rootView, DefaultButton btnConfirm,
            NavBarView naLanguage, RecyclerView rvLanguage) {
        this.rootView = rootView;
        this.btnConfirm = btnConfirm;
        this.naLanguage = naLanguage;
        this.rvLanguage = rvLanguage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public void setLangModel(@Nullable AppConfig langModel) {
        mLangModel = langModel;
    }

    @Nullable
    public AppConfig getLangModel() {
        return mLangModel;
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        View view = inflater.inflate(R.layout.activity_language, root, false);
        if (attachToRoot) {
            root.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActivityLanguageBinding bind(@NonNull View rootView) {
        DefaultButton btnConfirm = ViewBindings.findChildViewById(rootView, R.id.btnConfirm);
        NavBarView naLanguage = ViewBindings.findChildViewById(rootView, R.id.naLanguage);
        RecyclerView rvLanguage = ViewBindings.findChildViewById(rootView, R.id.rvLanguage);
        if (btnConfirm == null || naLanguage == null || rvLanguage == null) {
            throw new NullPointerException("Missing required view in activity_language");
        }
        return new ActivityLanguageBinding((ConstraintLayout) rootView, btnConfirm, naLanguage, rvLanguage);
    }
}

/*
 * Implements the activity_language binding: it keeps the confirm button's text equal to the entry
 * in langModel.langData whose key is the localized str_confirm string. setLangModel, a change
 * reported by the observed langData LiveData through onFieldChange, and invalidateAll each set a
 * bit in mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits under
 * the object's lock and recomputes the text. The constructor maps the layout's views into a
 * four-slot array and starts fully dirty, so the first pass runs.
 */
package com.prinenex.erpmobile.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.prinenex.erpmobile.R;

import config.AppConfig;

public class ActivityLanguageBindingImpl extends ActivityLanguageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to slots in the bindings array: slot 0 is the root and slot 1 the confirm
     * button, found through their tags, while naLanguage and rvLanguage are found by id at slots 2
     * and 3.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.naLanguage, 2);
        sViewsWithIds.put(R.id.rvLanguage, 3);
    }

    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Bit 0x1 marks a langData change, 0x2 a new langModel and 0x4 a full invalidation; starting
     * at -1 sets every bit, so nothing counts as clean before the first pass.
     */
    private long mDirtyFlags = -1L;

    public ActivityLanguageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 4 is the size of the bindings array, one slot per mapped view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityLanguageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root,
                                        Object[] bindings) {
        // 1 reserves one observable slot, index 0, which executeBindings uses for the langData
        // LiveData.
        super(bindingComponent, root, 1
            , (com.prinenex.widget.DefaultButton) bindings[1]
            , (com.prinenex.widget.NavBarView) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // Clears the tag the layout used to mark this view for binding, leaving the view's tag
        // free afterwards.
        this.btnConfirm.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view, so a later bind on the same root can find it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags; 0x4 alone is enough because executeBindings
                // acts on any of the three bits.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id other than langModel, leaving the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the id of the langModel variable
        if (1 == variableId) {
            setLangModel((AppConfig) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLangModel(@Nullable AppConfig LangModel) {
        // The field is set before the flag, so a rebind that sees bit 0x2 reads the new model.
        this.mLangModel = LangModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 1 is the langModel property id, the same one setVariable checks.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the langData LiveData registered in executeBindings; other ids
                // fall through and return false.
                return onChangeLangModelLangData((LiveData<java.util.HashMap<java.lang.String, java.lang.String>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLangModelLangData(LiveData<java.util.HashMap<java.lang.String, java.lang.String>> LangModelLangData, int fieldId) {
        // 0 means the whole object changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step means a change that arrives during
            // this pass sets fresh bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AppConfig langModel = mLangModel;
        java.lang.String langModelLangDataGetStringLangModelLangDataConfirm = null;
        java.util.HashMap<java.lang.String, java.lang.String> langModelLangDataGet = null;
        LiveData<java.util.HashMap<java.lang.String, java.lang.String>> langModelLangData = null;

        // 0x7 covers all three dirty bits, so any change recomputes the text; for example, after
        // setLangModel the flags are 0x2, and 0x2 & 0x7 is nonzero.
        if ((dirtyFlags & 0x7L) != 0) {



                if (langModel != null) {
                    // read langModel.langData
                    langModelLangData = langModel.langData;
                }
                // Called even when langModelLangData is null, which drops the observer on the
                // previous LiveData; a non-null value is observed so its later changes reach
                // onFieldChange.
                updateLiveDataRegistration(0, langModelLangData);


                if (langModelLangData != null) {
                    // read langModel.langData.get()
                    langModelLangDataGet = langModelLangData.getValue();
                }


                if (langModelLangDataGet != null) {
                    // read langModel.langData.get()[btnConfirm.getResources().getString(R.string.str_confirm)]
                    langModelLangDataGetStringLangModelLangDataConfirm = langModelLangDataGet.get(this.btnConfirm.getResources().getString(R.string.str_confirm));
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Also runs with null text when the model, its LiveData, its current value or the map
            // entry is missing.
            TextViewBindingAdapter.setText(this.btnConfirm, langModelLangDataGetStringLangModelLangDataConfirm);
        }
    }
}

/*
 * Holds typed references to the seven child views of the activity_location_search layout under a
 * ConstraintLayout root, among them a ClearEditText2 search field, a NavBarView, a RecyclerView
 * and a SmartRefreshLayout. The inflate methods produce the root and pass it to bind. bind looks
 * up each view by id in order and throws on the first one missing, so a built binding has every
 * field set.
 */
package com.prinenex.erpmobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.prinenex.erpmobile.R;
import com.prinenex.widget.ClearEditText2;
import com.prinenex.widget.NavBarView;

public final class ActivityLocationSearchBinding implements ViewBinding {
    /**
     * The outer root; clLocationSearch below is a separate ConstraintLayout found by id inside it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ClearEditText2 cetSearch;

    /**
     * A nested ConstraintLayout, distinct from rootView; both have the same type but refer to
     * different views.
     */
    @NonNull
    public final ConstraintLayout clLocationSearch;

    @NonNull
    public final ImageView ivSpeechInput;

    @NonNull
    public final NavBarView navSearch;

    @NonNull
    public final RecyclerView rvLocationAddress;

    /**
     * Typed as SmartRefreshLayout, so the view with this id must be that class or a subclass for
     * the cast in bind to pass.
     */
    @NonNull
    public final SmartRefreshLayout smartSearch;

    @NonNull
    public final TextView tvSearch;

    /**
     * Private; only bind calls it, after all seven lookups have returned views.
     */
    private ActivityLocationSearchBinding(@NonNull ConstraintLayout rootView, @NonNull ClearEditText2 cetSearch,
            @NonNull ConstraintLayout clLocationSearch, @NonNull ImageView ivSpeechInput,
            @NonNull NavBarView navSearch, @NonNull RecyclerView rvLocationAddress,
            @NonNull SmartRefreshLayout smartSearch, @NonNull TextView tvSearch) {
        this.rootView = rootView;
        this.cetSearch = cetSearch;
        this.clLocationSearch = clLocationSearch;
        this.ivSpeechInput = ivSpeechInput;
        this.navSearch = navSearch;
        this.rvLocationAddress = rvLocationAddress;
        this.smartSearch = smartSearch;
        this.tvSearch = tvSearch;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityLocationSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, or parent.addView throws
     * NullPointerException.
     */
    @NonNull
    public static ActivityLocationSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // false keeps LayoutInflater from attaching the view while a non-null parent still
        // supplies layout params.
        View root = inflater.inflate(R.layout.activity_location_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLocationSearchBinding bind(@NonNull View rootView) {
        // A missing view breaks out of the block; the id last looked up names it in the error.
        int id;
        // If navSearch is missing, the first three views are found, id is left at R.id.navSearch,
        // and the exception reports that name.
        missingId: {
            id = R.id.cetSearch;
            ClearEditText2 cetSearch = (ClearEditText2) ViewBindings.findChildViewById(rootView, id);
            if (cetSearch == null) {
                break missingId;
            }
            id = R.id.clLocationSearch;
            ConstraintLayout clLocationSearch = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clLocationSearch == null) {
                break missingId;
            }
            id = R.id.ivSpeechInput;
            ImageView ivSpeechInput = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivSpeechInput == null) {
                break missingId;
            }
            id = R.id.navSearch;
            NavBarView navSearch = (NavBarView) ViewBindings.findChildViewById(rootView, id);
            if (navSearch == null) {
                break missingId;
            }
            id = R.id.rvLocationAddress;
            // findChildViewById returns null for an absent id, which triggers the break; a view of
            // the wrong class instead throws ClassCastException at the cast.
            RecyclerView rvLocationAddress = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvLocationAddress == null) {
                break missingId;
            }
            id = R.id.smartSearch;
            SmartRefreshLayout smartSearch = (SmartRefreshLayout) ViewBindings.findChildViewById(rootView, id);
            if (smartSearch == null) {
                break missingId;
            }
            id = R.id.tvSearch;
            TextView tvSearch = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvSearch == null) {
                break missingId;
            }
            // The root cast comes after every lookup, so a non-ConstraintLayout root fails here
            // with ClassCastException, not with the missing-view message.
            return new ActivityLocationSearchBinding((ConstraintLayout) rootView, cetSearch, clLocationSearch,
                    ivSpeechInput, navSearch, rvLocationAddress, smartSearch, tvSearch);
        }
        // getResourceName turns the stored id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

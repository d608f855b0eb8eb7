/*
 * Binds the layout_year_and_month_view layout: a LinearLayout root with ImageView fields ivNext
 * and ivUp and a TextView tvYearMonth. inflate builds the tree, adds it to a parent only when
 * attachToParent is true, and hands the root to bind. bind looks up the three children by id. It
 * either passes all of them to the constructor or throws with the name of the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.widget.R;

public final class YearMonthViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageView ivNext;

    @NonNull
    public final ImageView ivUp;

    @NonNull
    public final TextView tvYearMonth;

    public YearMonthViewBinding(@NonNull LinearLayout root, @NonNull ImageView ivNext,
            @NonNull ImageView ivUp, @NonNull TextView tvYearMonth) {
        this.root = root;
        this.ivNext = ivNext;
        this.ivUp = ivUp;
        this.tvYearMonth = tvYearMonth;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static YearMonthViewBinding bind(@NonNull View rootView) {
        // Holds the id of the most recent lookup so the code after the block can report it;
        // lookups go ivNext, ivUp, tvYearMonth.
        int id;
        missingId: {
            id = R.id.ivNext;
            ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
            if (ivNext == null) {
                break missingId;
            }

            id = R.id.ivUp;
            ImageView ivUp = ViewBindings.findChildViewById(rootView, id);
            if (ivUp == null) {
                break missingId;
            }

            id = R.id.tvYearMonth;
            TextView tvYearMonth = ViewBindings.findChildViewById(rootView, id);
            if (tvYearMonth == null) {
                break missingId;
            }

            // The cast to LinearLayout throws ClassCastException if the inflated root is of
            // another type.
            return new YearMonthViewBinding((LinearLayout) rootView, ivNext, ivUp, tvYearMonth);
        }
        // Reached only by a break. For example, if ivUp is missing, id is R.id.ivUp and the
        // message ends with its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static YearMonthViewBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means layout attributes on the root element are not applied to the
        // returned view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static YearMonthViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned view is the layout root; attachToParent true
        // with a null parent throws NullPointerException on addView.
        View root = inflater.inflate(R.layout.layout_year_and_month_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

/*
 * Holds typed references to the views of the pickerview_custom_time layout: a ConstraintLayout
 * root, six WheelView fields named year, month, day, hour, min and second, a divider lineTitle,
 * the rlTitle bar with cancel, finish and title TextViews, and the timepicker LinearLayout. The
 * inflate overloads build the layout and hand its root to bind. bind looks each child up by
 * resource id and passes them all to the constructor. Because bind throws rather than return a
 * partial result, every final field of a binding it returns points into one complete view tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.prinenex.widget.R;

public final class CustomTimePickerBinding implements ViewBinding {
    /**
     * The same object as the view passed to bind, cast to ConstraintLayout; getRoot hands this
     * back.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final WheelView day;

    @NonNull
    public final WheelView hour;

    @NonNull
    public final View lineTitle;

    @NonNull
    public final WheelView min;

    @NonNull
    public final WheelView month;

    @NonNull
    public final RelativeLayout rlTitle;

    @NonNull
    public final WheelView second;

    @NonNull
    public final LinearLayout timepicker;

    @NonNull
    public final TextView tvPickerViewCancel;

    @NonNull
    public final TextView tvPickerViewFinish;

    @NonNull
    public final TextView tvPickerViewTitle;

    @NonNull
    public final WheelView year;

    public CustomTimePickerBinding(@NonNull ConstraintLayout root, @NonNull WheelView day,
            @NonNull WheelView hour, @NonNull View lineTitle, @NonNull WheelView min,
            @NonNull WheelView month, @NonNull RelativeLayout rlTitle, @NonNull WheelView second,
            @NonNull LinearLayout timepicker, @NonNull TextView tvPickerViewCancel,
            @NonNull TextView tvPickerViewFinish, @NonNull TextView tvPickerViewTitle,
            @NonNull WheelView year) {
        this.root = root;
        this.day = day;
        this.hour = hour;
        this.lineTitle = lineTitle;
        this.min = min;
        this.month = month;
        this.rlTitle = rlTitle;
        this.second = second;
        this.timepicker = timepicker;
        this.tvPickerViewCancel = tvPickerViewCancel;
        this.tvPickerViewFinish = tvPickerViewFinish;
        this.tvPickerViewTitle = tvPickerViewTitle;
        this.year = year;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CustomTimePickerBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that, after a break, it still holds the id whose
        // lookup failed and can be turned into a resource name for the message.
        int id;
        // Each lookup sets id first and breaks out on null, so only the first missing view in this
        // fixed order is reported; for example, if both hour and year are absent, the message
        // names hour and year is never searched.
        missingId: {
            id = R.id.day;
            WheelView day = ViewBindings.findChildViewById(rootView, id);
            if (day == null) {
                break missingId;
            }

            id = R.id.hour;
            WheelView hour = ViewBindings.findChildViewById(rootView, id);
            if (hour == null) {
                break missingId;
            }

            id = R.id.lineTitle;
            View lineTitle = ViewBindings.findChildViewById(rootView, id);
            if (lineTitle == null) {
                break missingId;
            }

            id = R.id.min;
            WheelView min = ViewBindings.findChildViewById(rootView, id);
            if (min == null) {
                break missingId;
            }

            id = R.id.month;
            WheelView month = ViewBindings.findChildViewById(rootView, id);
            if (month == null) {
                break missingId;
            }

            id = R.id.rlTitle;
            RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
            if (rlTitle == null) {
                break missingId;
            }

            id = R.id.second;
            WheelView second = ViewBindings.findChildViewById(rootView, id);
            if (second == null) {
                break missingId;
            }

            id = R.id.timepicker;
            LinearLayout timepicker = ViewBindings.findChildViewById(rootView, id);
            if (timepicker == null) {
                break missingId;
            }

            id = R.id.tv_pickerView_cancel;
            TextView tvPickerViewCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvPickerViewCancel == null) {
                break missingId;
            }

            id = R.id.tv_pickerView_finish;
            TextView tvPickerViewFinish = ViewBindings.findChildViewById(rootView, id);
            if (tvPickerViewFinish == null) {
                break missingId;
            }

            id = R.id.tv_pickerView_title;
            TextView tvPickerViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvPickerViewTitle == null) {
                break missingId;
            }

            id = R.id.year;
            WheelView year = ViewBindings.findChildViewById(rootView, id);
            if (year == null) {
                break missingId;
            }

            // Reached only when all twelve lookups returned non-null; the cast throws
            // ClassCastException if the layout root is not a ConstraintLayout.
            return new CustomTimePickerBinding((ConstraintLayout) rootView, day, hour, lineTitle,
                    min, month, rlTitle, second, timepicker, tvPickerViewCancel, tvPickerViewFinish,
                    tvPickerViewTitle, year);
        }
        // Reached only by a break; getResourceName turns the numeric id into its full
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static CustomTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout attributes written on the layout's root element are not applied
        // to the returned view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CustomTimePickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the parent only supplies layout params and the returned
        // view is the layout root that bind needs. Attaching is done by hand below.
        View root = inflater.inflate(R.layout.pickerview_custom_time, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent; with a null parent this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }
}

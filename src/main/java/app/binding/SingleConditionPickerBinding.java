/*
 * Binds the pickerview_single_condition layout: a LinearLayout root, three WheelView fields
 * options1 to options3, a LinearLayout optionsPicker and cancel, finish and title TextViews. The
 * inflate overloads create the view tree without attaching it, add it to the parent only when
 * asked, then call bind. bind finds each child by id in a fixed order and passes them all to the
 * constructor. A binding is either complete or not created, since bind throws on the first absent
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.prinenex.widget.R;

public final class SingleConditionPickerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final WheelView options1;

    @NonNull
    public final WheelView options2;

    @NonNull
    public final WheelView options3;

    /**
     * Looked up under the id optionspicker; the field name differs from it only in letter case.
     */
    @NonNull
    public final LinearLayout optionsPicker;

    @NonNull
    public final TextView tvPickerViewCancel;

    @NonNull
    public final TextView tvPickerViewFinish;

    @NonNull
    public final TextView tvPickerViewTitle;

    public SingleConditionPickerBinding(@NonNull LinearLayout root, @NonNull WheelView options1,
            @NonNull WheelView options2, @NonNull WheelView options3,
            @NonNull LinearLayout optionsPicker, @NonNull TextView tvPickerViewCancel,
            @NonNull TextView tvPickerViewFinish, @NonNull TextView tvPickerViewTitle) {
        this.root = root;
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
        this.optionsPicker = optionsPicker;
        this.tvPickerViewCancel = tvPickerViewCancel;
        this.tvPickerViewFinish = tvPickerViewFinish;
        this.tvPickerViewTitle = tvPickerViewTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static SingleConditionPickerBinding bind(@NonNull View rootView) {
        // Kept outside the labeled block so the code after it can still read the id whose lookup
        // failed.
        int id;
        // Lookups run options1, options2, options3, optionspicker, then the cancel, finish and
        // title texts. For example, with options2 and the title both missing, the message names
        // options2 only.
        missingId: {
            id = R.id.options1;
            WheelView options1 = ViewBindings.findChildViewById(rootView, id);
            if (options1 == null) {
                break missingId;
            }

            id = R.id.options2;
            WheelView options2 = ViewBindings.findChildViewById(rootView, id);
            if (options2 == null) {
                break missingId;
            }

            id = R.id.options3;
            WheelView options3 = ViewBindings.findChildViewById(rootView, id);
            if (options3 == null) {
                break missingId;
            }

            id = R.id.optionspicker;
            LinearLayout optionspicker = ViewBindings.findChildViewById(rootView, id);
            if (optionspicker == null) {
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

            // Reached only after all seven lookups returned non-null; the root cast throws
            // ClassCastException if the layout root is not a LinearLayout.
            return new SingleConditionPickerBinding((LinearLayout) rootView, options1, options2,
                    options3, optionspicker, tvPickerViewCancel, tvPickerViewFinish,
                    tvPickerViewTitle);
        }
        // getResourceName gives the full package:type/entry name of the failing id for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static SingleConditionPickerBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, layout params written on the layout root are not applied to the returned
        // root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleConditionPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.pickerview_single_condition, parent, false);
        // attachToParent true needs a non-null parent, otherwise addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

// Stand-in for Android-PickerView's OptionsPickerView (not served): a picker of up to three wheels
// whose picked positions go to the options-select listener.
package com.bigkoo.pickerview.view;

import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.pickerview.R;
import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelOptions<T> wheelOptions;

    public OptionsPickerView(PickerOptions options) {
        super(options.context);
        mPickerOptions = options;
        setDialogOutSideCancelable();
        initViews();
        initAnim();
        initEvents();
        View layout = LayoutInflater.from(context).inflate(options.layoutRes, contentContainer);
        if (options.customListener != null) {
            options.customListener.customLayout(layout);
        }
        wheelOptions = new WheelOptions<>(findViewById(R.id.optionspicker));
    }

    public void setPicker(List<T> options1) {
        setPicker(options1, null, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2) {
        setPicker(options1, options2, null);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        wheelOptions.setPicker(options1, options2, options3);
        wheelOptions.setCurrentItems(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    public void setSelectOptions(int option1) {
        mPickerOptions.option1 = option1;
        wheelOptions.setCurrentItems(option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    /** Reports the wheels' current positions to the options-select listener. */
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            int[] current = wheelOptions.getCurrentItems();
            mPickerOptions.optionsSelectListener.onOptionsSelect(current[0], current[1], current[2], clickView);
        }
    }
}

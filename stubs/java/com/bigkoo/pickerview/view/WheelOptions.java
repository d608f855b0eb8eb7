// Stand-in for Android-PickerView's WheelOptions (not served): the three wheels options1..3 of a
// picker layout; linked lists refill the next wheel when the user turns the previous one.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.R;
import com.contrarywind.view.WheelView;

import java.util.List;

public class WheelOptions<T> {
    private final WheelView wv1, wv2, wv3;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private boolean linkage = true;

    public WheelOptions(View view) {
        wv1 = view.findViewById(R.id.options1);
        wv2 = view.findViewById(R.id.options2);
        wv3 = view.findViewById(R.id.options3);
        wv1.setOnValueChangedListener((p, old, value) -> {
            if (linkage) showSecond(value, 0, 0);
        });
        wv2.setOnValueChangedListener((p, old, value) -> {
            if (linkage) showThird(wv1.getCurrentItem(), value, 0);
        });
    }

    public void setLinkage(boolean linkage) {
        this.linkage = linkage;
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        items2 = options2;
        items3 = options3;
        wv1.setItems(options1);
        showSecond(0, 0, 0);
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        wv1.setItems(options1);
        wv2.setItems(options2);
        wv3.setItems(options3);
    }

    private void showSecond(int i1, int i2, int i3) {
        wv2.setItems(items2 != null && i1 < items2.size() ? items2.get(i1) : null);
        wv2.setCurrentItem(i2);
        showThird(i1, wv2.getCurrentItem(), i3);
    }

    private void showThird(int i1, int i2, int i3) {
        List<List<T>> level = items3 != null && i1 < items3.size() ? items3.get(i1) : null;
        wv3.setItems(level != null && i2 < level.size() ? level.get(i2) : null);
        wv3.setCurrentItem(i3);
    }

    public int[] getCurrentItems() {
        return new int[]{wv1.getCurrentItem(), wv2.getCurrentItem(), wv3.getCurrentItem()};
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        wv1.setCurrentItem(option1);
        if (linkage) {
            showSecond(wv1.getCurrentItem(), option2, option3);
        } else {
            wv2.setCurrentItem(option2);
            wv3.setCurrentItem(option3);
        }
    }
}

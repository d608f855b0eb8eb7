// Stand-in for Android-PickerView's CustomListener (not served): gets the picker's custom layout to wire it.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}

package com.ax.common.binder;

import android.os.Binder;

/** Carries a string between screens of the app as a binder extra (Bundle.putBinder). */
public class StringBinder extends Binder {
    private final String value;

    public StringBinder(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}

// Stand-in for androidx data binding's TextViewBindingAdapter (databinding-adapters, not served): the
// adapter the bindings use for android:text.
package androidx.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {
    /** Sets the text only when it differs, so a rebind doesn't reset the cursor or re-lay out the view. */
    public static void setText(TextView view, CharSequence text) {
        if (!TextUtils.equals(text, view.getText()) && !(text == null && view.getText().length() == 0)) {
            view.setText(text);
        }
    }
}

/*
 * Binds the spinner_list_item layout, whose root is itself the only CheckableTextView, so root and
 * textView refer to the same object. inflate creates the view and optionally adds it to a parent.
 * bind then casts the view without any id lookup.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinenex.widget.CheckableTextView;
import com.prinenex.widget.R;

public final class SpinnerListItemBinding implements ViewBinding {
    @NonNull
    public final CheckableTextView root;

    @NonNull
    public final CheckableTextView textView;

    public SpinnerListItemBinding(@NonNull CheckableTextView root,
            @NonNull CheckableTextView textView) {
        this.root = root;
        this.textView = textView;
    }

    @Override
    @NonNull
    public CheckableTextView getRoot() {
        return root;
    }

    @NonNull
    public static SpinnerListItemBinding bind(@NonNull View rootView) {
        // The only explicit check here rejects a null view by name. A non-null view of the wrong
        // type fails instead with ClassCastException at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookup is done: the text view is the root, so this reference and root are the
        // same.
        CheckableTextView textView = (CheckableTextView) rootView;

        return new SpinnerListItemBinding((CheckableTextView) rootView, textView);
    }

    @NonNull
    public static SpinnerListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SpinnerListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.spinner_list_item, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException on this call.
            parent.addView(root);
        }
        return bind(root);
    }
}

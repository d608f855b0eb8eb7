/*
 * Binds the progress_dialog layout: a LinearLayout root that doubles as the container field, an
 * ImageView img and a TextView tipTextView. inflate builds the layout and passes its root to bind.
 * bind finds the two children by id and throws, naming the first one missing.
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

public final class ProgressDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    /**
     * Refers to the same object as root, since bind passes rootView for both.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView img;

    @NonNull
    public final TextView tipTextView;

    public ProgressDialogBinding(@NonNull LinearLayout root, @NonNull LinearLayout container,
            @NonNull ImageView img, @NonNull TextView tipTextView) {
        this.root = root;
        this.container = container;
        this.img = img;
        this.tipTextView = tipTextView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ProgressDialogBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root view itself serves as the container
            LinearLayout container = (LinearLayout) rootView;

            // The container cast runs before any lookup, so a root that is not a LinearLayout
            // fails with ClassCastException before a missing child could be reported.
            id = R.id.img;
            ImageView img = ViewBindings.findChildViewById(rootView, id);
            if (img == null) {
                break missingId;
            }

            id = R.id.tipTextView;
            TextView tipTextView = ViewBindings.findChildViewById(rootView, id);
            if (tipTextView == null) {
                break missingId;
            }

            return new ProgressDialogBinding((LinearLayout) rootView, container, img, tipTextView);
        }
        // Reached only by a break; id still holds the last id tried, which is the missing one.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ProgressDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.progress_dialog, parent, false);
        // The root is added by hand so bind gets the root itself; a true flag with a null parent
        // throws NullPointerException here.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

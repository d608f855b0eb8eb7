/*
 * Binds the layout_virtual_keyboard layout: a RelativeLayout root holding a GridView and a View
 * found under the id line. inflate creates the tree, attaches it to a parent only on request, then
 * hands it to bind. bind looks both children up and passes them to the constructor, throwing with
 * the resource name of the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prinenex.widget.R;

public final class VirtualKeyboardBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout root;

    /**
     * Found under the id gv_keybord, not under a name matching this field.
     */
    @NonNull
    public final GridView gridView;

    @NonNull
    public final View line;

    public VirtualKeyboardBinding(@NonNull RelativeLayout root, @NonNull GridView gridView,
            @NonNull View line) {
        this.root = root;
        this.gridView = gridView;
        this.line = line;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static VirtualKeyboardBinding bind(@NonNull View rootView) {
        // Declared outside the block so it still holds the failing id after a break. If the
        // GridView is missing, the message names gv_keybord and line is never searched.
        int id;
        missingId: {
            id = R.id.gv_keybord;
            GridView gridView = ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            // Throws ClassCastException if the layout root is not a RelativeLayout.
            return new VirtualKeyboardBinding((RelativeLayout) rootView, gridView, line);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static VirtualKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VirtualKeyboardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so bind always gets the new root; attaching with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.layout_virtual_keyboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}

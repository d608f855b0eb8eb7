package app.util3;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/** Tells when the soft keyboard of an activity opens or closes, from the visible window height. */
public class KeyboardWatcher {
    public interface OnKeyboardChangeListener {
        void onShown(int height);

        void onHidden(int height);
    }

    public static void register(Activity activity, OnKeyboardChangeListener listener) {
        View root = activity.getWindow().getDecorView();
        boolean[] shown = {false};
        root.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            int height = root.getHeight() - visible.bottom;
            // a keyboard takes more than a sixth of the window; less is the navigation bar
            boolean now = height > root.getHeight() / 6;
            if (now != shown[0]) {
                shown[0] = now;
                if (now) listener.onShown(height); else listener.onHidden(height);
            }
        });
    }
}

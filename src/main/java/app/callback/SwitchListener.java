package app.callback;

import com.prinenex.widget.TextBoxView;

/**
 * Told when the switch of a settings row changes, with the row it belongs to.
 */
public interface SwitchListener {
    void onSwitchChanged(boolean isOpen, TextBoxView view);
}

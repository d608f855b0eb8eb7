/*
 * Declares four no-argument click callbacks that implementers handle one by one.
 */
package app.callback;

public interface TitleBarListener {
    void onLeftClick();
    void onRightClick();
    void onRightIconLeftClick();

    void onRightIconRightClick();
}

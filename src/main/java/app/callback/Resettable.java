package app.callback;

/**
 * A single cancel operation, which ValueCallback2 inherits.
 */
public interface Resettable {
    void onCancel();
}

package app.callback;

/**
 * A single reset operation, which ValueCallback2 inherits.
 */
public interface Resettable {
    void reset();
}

/*
 * Adds a typed onValue callback to the onCancel inherited from Resettable.
 */
package app.callback;

public interface ValueCallback2<T> extends Resettable{
    void onValue(T t);
}

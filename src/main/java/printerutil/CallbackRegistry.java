/*
 * Keeps one shared table of listeners keyed by int id. Registering an id again replaces its
 * listener, and clear drops them all.
 */
package printerutil;

import android.util.SparseArray;

/** Listeners registered with the Dorvinix printer library, by id. */
public class CallbackRegistry {
    private static final CallbackRegistry INSTANCE = new CallbackRegistry();
    private final SparseArray<CallbackListener> listeners = new SparseArray<>();

    public interface CallbackListener {
    }

    public static CallbackRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized because SparseArray itself is not thread-safe.
     */
    public synchronized void register(int id, CallbackListener listener) {
        listeners.put(id, listener);
    }

    public synchronized void clear() {
        listeners.clear();
    }
}

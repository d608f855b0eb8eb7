/*
 * A one-shot signal. Callbacks added before trigger are queued and then run on the triggering
 * thread; a callback added after trigger runs at once on the caller's thread.
 */
package taskimpl;

import java.util.ArrayList;
import java.util.List;

import app.tasks.TaskSignal;

public class SignalImpl implements TaskSignal {
    private boolean fired;
    private final List<Runnable> callbacks = new ArrayList<>();

    @Override
    public void addCallback(Runnable callback) {
        synchronized (this) {
            if (!fired) {
                callbacks.add(callback);
                return;
            }
        }
        callback.run();
    }

    public void trigger() {
        List<Runnable> run;
        synchronized (this) {
            // A second trigger returns here, so each callback runs at most once.
            if (fired) return;
            fired = true;
            run = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        // Runs outside the monitor, so other threads can call addCallback while these callbacks
        // run.
        for (Runnable r : run) r.run();
    }
}

/*
 * Keeps one process-wide set of executors in the INSTANCE singleton, created when the class loads,
 * and hands them out through static getters. The background service and the lightweight executor
 * come from taskimpl.ExecutorFactory. The direct executor runs work on the caller's thread.
 */
package app.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class Executors2 {

    public static final Executors2 INSTANCE = new Executors2();
    public final ExecutorService backgroundService;
    public final Executor directExecutor;
    public final Executor lightweightExecutor;

    /**
     * The constructor is public, but the static getters only ever return the executors of
     * INSTANCE.
     */
    public Executors2() {
        this.backgroundService = taskimpl.ExecutorFactory.newBackgroundService();
        this.directExecutor = new DirectExecutor();
        this.lightweightExecutor = taskimpl.ExecutorFactory.newLightweightExecutor();
    }

    public static ExecutorService getBackgroundService() {
        return INSTANCE.backgroundService;
    }

    public static Executor getDirectExecutor() {
        return INSTANCE.directExecutor;
    }

    public static Executor getLightweightExecutor() {
        return INSTANCE.lightweightExecutor;
    }

    // Runs each command on the calling thread.
    public static final class DirectExecutor implements Executor {

        @Override
        public void execute(Runnable command) {
            command.run();
        }
        
    }
}

/*
 * Runs printer-port work on one shared cached thread pool, which reuses idle threads and starts a
 * new one when none is free.
 */
package util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Background work of the printer ports. */
public class ThreadPool {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        POOL.execute(task);
    }
}

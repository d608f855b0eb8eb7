/*
 * Makes executors. One is a cached thread pool that grows as tasks arrive; the other is a
 * single-thread executor that runs its tasks one at a time, in the order they were submitted.
 */
package taskimpl;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorFactory {
    public static ExecutorService newBackgroundService() {
        return Executors.newCachedThreadPool();
    }

    public static Executor newLightweightExecutor() {
        return Executors.newSingleThreadExecutor();
    }
}

/*
 * Works on TaskImpl through the Task interface. Each method casts its tasks to TaskImpl and reads
 * the package-visible result and exception fields directly. call runs a Callable on an executor
 * and records its outcome. whenAll, whenAllResults and whenAny attach listeners that run on the
 * completing thread and complete a new TaskImpl. join counts completions with an atomic counter,
 * so its done step runs once, after the last task.
 */
package taskimpl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import app.tasks.Task;

/** Reads outcomes of tasks, runs callables as tasks, and joins tasks. */
public class TaskAwaiter {
    /** Releases its latch when the task it listens to completes. */
    public static class Waiter<T> implements TaskImpl.Listener<T> {
        public final CountDownLatch latch = new CountDownLatch(1);

        @Override
        public void onComplete(TaskImpl<T> task) {
            latch.countDown();
        }
    }

    /**
     * Does not wait: on a task that is not yet complete it returns the result field as it stands,
     * which is null until setResult.
     */
    public <TResult> TResult getResult(Task<TResult> task) throws ExecutionException {
        TaskImpl<TResult> t = (TaskImpl<TResult>) task;
        if (t.exception != null) throw new ExecutionException(t.exception);
        return t.result;
    }

    public <TResult> Task<TResult> call(Executor executor, Callable<TResult> callable) {
        TaskImpl<TResult> task = new TaskImpl<>();
        // Any Exception from the callable, checked or runtime, becomes the task's exception; an
        // Error is not caught here.
        executor.execute(() -> {
            try {
                task.setResult(callable.call());
            } catch (Exception e) {
                task.setException(e);
            }
        });
        return task;
    }

    /** Completes when every task has; fails with the first exception met. */
    public static Task<Void> whenAll(Collection<? extends Task<?>> tasks) {
        TaskImpl<Void> all = new TaskImpl<>();
        join(new ArrayList<Task<?>>(tasks), () -> {
            for (Task<?> t : tasks) {
                // Scans in collection order, so with several failures the reported exception comes
                // from the earliest failed task in that order, not the one that failed first in
                // time.
                if (((TaskImpl<?>) t).exception != null) {
                    all.setException(((TaskImpl<?>) t).exception);
                    return;
                }
            }
            all.complete();
        });
        return all;
    }

    /** The results in the order of the tasks, once all are complete. */
    @SuppressWarnings("unchecked")
    public static <TResult> Task<List<TResult>> whenAllResults(Collection<? extends Task<?>> tasks) {
        TaskImpl<List<TResult>> all = new TaskImpl<>();
        ((TaskImpl<Void>) whenAll(tasks)).listen(done -> {
            if (done.exception != null) {
                all.setException(done.exception);
                return;
            }
            List<TResult> results = new ArrayList<>();
            // A task that completed with a null result adds a null entry, so the list keeps one
            // slot per task.
            for (Task<?> t : tasks) results.add(((TaskImpl<TResult>) t).result);
            all.setResult(results);
        });
        return all;
    }

    /** Completes with the list of tasks when the first of them completes. */
    public static Task<List<Task<?>>> whenAny(Collection<? extends Task<?>> tasks) {
        TaskImpl<List<Task<?>>> any = new TaskImpl<>();
        List<Task<?>> list = new ArrayList<>(tasks);
        // An empty collection completes at once with the empty list, since no listener would ever
        // fire.
        if (list.isEmpty()) any.setResult(list);
        // Every task's listener calls setResult, but only the first call counts because setResult
        // ignores a task that is already complete. The result is the whole list of tasks, not the
        // one that finished.
        for (Task<?> t : list) ((TaskImpl<Object>) t).listen(done -> any.setResult(list));
        return any;
    }

    @SuppressWarnings("unchecked")
    private static void join(List<Task<?>> tasks, Runnable done) {
        // Example: with three tasks the counter starts at 3; completions take it to 2, 1 and 0,
        // and only the third completion runs done.
        AtomicInteger left = new AtomicInteger(tasks.size());
        // With no tasks, done runs here directly, because the loop adds no listener.
        if (tasks.isEmpty()) done.run();
        for (Task<?> t : tasks) {
            ((TaskImpl<Object>) t).listen(x -> {
                if (left.decrementAndGet() == 0) done.run();
            });
        }
    }
}

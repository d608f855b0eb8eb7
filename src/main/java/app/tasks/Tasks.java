/*
 * Static helpers over the taskimpl task code: blocking waits, running callables on an executor,
 * building tasks that are already finished, and combining several tasks. Both await methods refuse
 * to run on the main looper's thread. For an unfinished task they register a TaskAwaiter.Waiter as
 * listener on the lightweight executor, block on its latch, and then read the outcome through the
 * shared awaiter. The call and combine helpers delegate to the static awaiter or to TaskAwaiter's
 * static methods, and the varargs overloads wrap their arrays with Arrays.asList.
 */
package app.tasks;

import android.os.Looper;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class Tasks {

    /**
     * The field is public and not final, so it can be replaced; the await methods read it once
     * into a local and fail with NullPointerException if it is null.
     */
    public static taskimpl.TaskAwaiter awaiter = new taskimpl.TaskAwaiter();

    public static <TResult> TResult awaitTask(Task<TResult> task) throws ExecutionException, InterruptedException {
        taskimpl.TaskAwaiter localAwaiter = awaiter;
        Objects.requireNonNull(localAwaiter);
        // Looper.myLooper() is null on a thread without a looper, which still differs from the
        // main looper, so plain worker threads may wait and only the main thread reaches the
        // IllegalStateException.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // A task that is already complete skips listener setup and goes straight to getResult.
            if (!task.isComplete()) {
                taskimpl.TaskAwaiter.Waiter waiter = new taskimpl.TaskAwaiter.Waiter<>();
                ((taskimpl.TaskImpl<TResult>)task).listenOn(Executors2.getLightweightExecutor(), waiter).listen(waiter);
                waiter.latch.await();
            }
            return localAwaiter.getResult(task);
        }
        throw new IllegalStateException("await must not be called on the UI thread");
    }

    public static <TResult> TResult awaitTaskTimeout(Task<TResult> task, long timeout, TimeUnit unit) throws ExecutionException, InterruptedException, TimeoutException {
        taskimpl.TaskAwaiter localAwaiter = awaiter;
        Objects.requireNonNull(localAwaiter);
        if (Looper.myLooper() != Looper.getMainLooper()) {
            if (!task.isComplete()) {
                taskimpl.TaskAwaiter.Waiter waiter = new taskimpl.TaskAwaiter.Waiter<>();
                ((taskimpl.TaskImpl<TResult>)task).listenOn(Executors2.getLightweightExecutor(), waiter).listen(waiter);
                // A false return from the timed wait means the deadline passed before the waiter
                // was released.
                if (!waiter.latch.await(timeout, unit)) {
                    throw new TimeoutException("Timed out waiting for Task");
                }
            }
            return localAwaiter.getResult(task);
        }
        throw new IllegalStateException("await must not be called on the UI thread");
    }

    public static <TResult> Task<TResult> callInBackground(Callable<TResult> callable) {
        return awaiter.call(Executors2.getBackgroundService(), callable);
    }

    public static <TResult> Task<TResult> callInline(Callable<TResult> callable) {
        // DirectExecutor's execute runs the command on the calling thread.
        return awaiter.call(Executors2.getDirectExecutor(), callable);
    }

    public static <TResult> Task<TResult> callOn(Executor executor, Callable<TResult> callable) {
        return awaiter.call(executor, callable);
    }

    public static <TResult> Task<TResult> completedTask() {
        taskimpl.TaskImpl<TResult> source = new taskimpl.TaskImpl<>();
        // Calls complete without setting a result or an exception.
        source.complete();
        return source;
    }

    public static <TResult> Task<TResult> forException(Exception exc) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setException(exc);
        return source.getTask();
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    public static Task<Void> whenAll(Collection<? extends Task<?>> collection) {
        return taskimpl.TaskAwaiter.whenAll(collection);
    }

    public static Task<Void> whenAll(Task<?>... tasks) {
        return taskimpl.TaskAwaiter.whenAll(Arrays.asList(tasks));
    }

    public static <TResult> Task<List<TResult>> whenAllResults(Collection<? extends Task<TResult>> collection) {
        return taskimpl.TaskAwaiter.whenAllResults(collection);
    }

    public static <TResult> Task<List<TResult>> whenAllResults(Task<?>... tasks) {
        return taskimpl.TaskAwaiter.whenAllResults(Arrays.asList(tasks));
    }

    public static Task<List<Task<?>>> whenAny(Collection<? extends Task<?>> collection) {
        return taskimpl.TaskAwaiter.whenAny(collection);
    }

    public static Task<List<Task<?>>> whenAny(Task<?>... tasks) {
        return taskimpl.TaskAwaiter.whenAny(Arrays.asList(tasks));
    }
}

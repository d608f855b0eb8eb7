package taskimpl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import app.tasks.Task;

/** The Task of app.tasks: holds the outcome and tells the listeners once it is there. */
public class TaskImpl<TResult> implements Task<TResult> {
    /** Told when the task completes. */
    public interface Listener<T> {
        void onComplete(TaskImpl<T> task);
    }

    private boolean complete;
    TResult result;
    Exception exception;
    private final List<Runnable> pending = new ArrayList<>();

    @Override
    public synchronized boolean isComplete() {
        return complete;
    }

    public void complete() {
        List<Runnable> run;
        synchronized (this) {
            if (complete) return;
            complete = true;
            run = new ArrayList<>(pending);
            pending.clear();
        }
        for (Runnable r : run) r.run();
    }

    public void setResult(TResult result) {
        synchronized (this) {
            if (complete) return;
            this.result = result;
        }
        complete();
    }

    public void setException(Exception exception) {
        synchronized (this) {
            if (complete) return;
            this.exception = exception;
        }
        complete();
    }

    /** Tells listener on executor once complete (at once if already). */
    public TaskImpl<TResult> listenOn(Executor executor, Listener<TResult> listener) {
        Runnable tell = () -> executor.execute(() -> listener.onComplete(this));
        synchronized (this) {
            if (!complete) {
                pending.add(tell);
                return this;
            }
        }
        tell.run();
        return this;
    }

    /** Tells listener on the completing thread. */
    public TaskImpl<TResult> listen(Listener<TResult> listener) {
        return listenOn(Runnable::run, listener);
    }
}

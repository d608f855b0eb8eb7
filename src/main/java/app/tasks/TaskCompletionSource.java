/*
 * Wraps a taskimpl.TaskImpl so that a producer can finish it with a result or an exception, while
 * consumers see it through getTask. The second constructor registers a callback on a parent
 * TaskSignal, so firing that signal calls complete on the wrapped task.
 */
package app.tasks;

public class TaskCompletionSource<TResult> {

    public final taskimpl.TaskImpl<TResult> source;

    public TaskCompletionSource() {
        this.source = new taskimpl.TaskImpl<>();
    }

    public TaskCompletionSource(TaskSignal parent) {
        this.source = new taskimpl.TaskImpl<>();
        parent.addCallback(new Runnable() {

            @Override
            public void run() {
                TaskCompletionSource.this.source.complete();
            }
            
        });
    }

    public Task<TResult> getTask() {
        return this.source;
    }

    public void setException(Exception exc) {
        this.source.setException(exc);
    }

    public void setResult(TResult result) {
        this.source.setResult(result);
    }
}

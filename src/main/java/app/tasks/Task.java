package app.tasks;

/** A piece of work that completes once, with a result or an exception. */
public interface Task<TResult> {
    boolean isComplete();
}

package app.tasks;

/** Fires once; callbacks added before or after run when it has fired. */
public interface TaskSignal {
    void addCallback(Runnable callback);
}

/*
 * Owns a taskimpl.SignalImpl, exposes it as a TaskSignal through getTask, and complete triggers
 * it.
 */
package app.tasks;

public class TaskHolder {

    public taskimpl.SignalImpl source;

    public TaskHolder() {
        this.source = new taskimpl.SignalImpl();
    }

    public TaskSignal getTask() {
        return this.source;
    }

    public void complete() {
        this.source.trigger();
    }
}

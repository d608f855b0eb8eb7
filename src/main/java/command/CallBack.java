package command;

/** Hears the reply (or null when none came in time) to a command sent with a callback. */
public interface CallBack {
    void onResult(Command2 command, Object response);
}

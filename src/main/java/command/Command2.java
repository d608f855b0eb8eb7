package command;

/** A command for a network printer's configuration port: its bytes on the wire. */
public abstract class Command2 {
    public abstract byte[] toBytes();

    /** Hears the parsed reply to a command. */
    public interface ResponseListener<T> {
        void onResponse(T response);
    }
}

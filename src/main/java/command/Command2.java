package command;

/** A command for a network printer's configuration port: its bytes on the wire and its reply. */
public abstract class Command2 {
    public abstract byte[] toBytes();

    /** The reply read from the printer (code 1 with its bytes, code 2 when none came); by default the bytes. */
    public Object handleResponse(long code, byte[] data) {
        return data;
    }

    /** Hears the parsed reply to a command. */
    public interface ResponseListener<T> {
        void onResponse(T response);
    }
}

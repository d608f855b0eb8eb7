package printerutil;

/** True once a Dorvinix printer has been opened and has told its type. */
public class GlobalState {
    public static volatile boolean ready;
}

package bluetooth;

/** Set while a printer choice is still open; the device list clears it when the user picks one. */
public class BluetoothSelection {
    public static boolean pending;
}

/*
 * Wraps the Bluetooth adapter and the registration of its broadcasts, so callers may pass a null
 * adapter, receiver or context: each method then returns quietly or does nothing. The registered
 * receiver gets six actions: discovery started and finished, adapter state, device found, bond
 * state and pairing request.
 */
package bluetooth;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/** Null-safe helpers around the Bluetooth adapter and its broadcasts. */
@SuppressLint("MissingPermission")
public class BluetoothUtils {

    /** Registers the receiver for discovery, adapter state, found devices, bonding and pairing. */
    public static void registerBluetoothReceiver(BroadcastReceiver receiver, Context context) {
        if (receiver == null || context == null) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        filter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_FOUND);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        context.registerReceiver(receiver, filter);
    }

    public static void unregisterBluetoothReceiver(BroadcastReceiver receiver, Context context) {
        if (receiver == null || context == null) {
            return;
        }
        try {
            // Context.unregisterReceiver throws IllegalArgumentException for a receiver that is
            // not registered, so a second unregister, or one with no register before it, is
            // ignored.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException notRegistered) {
        }
    }

    public static boolean isEnabled(BluetoothAdapter adapter) {
        return adapter != null && adapter.isEnabled();
    }

    public static void startDiscovery(BluetoothAdapter adapter) {
        // Starts only on an enabled adapter that is not already scanning, so a repeated call
        // leaves a running scan alone.
        if (isEnabled(adapter) && !adapter.isDiscovering()) {
            adapter.startDiscovery();
        }
    }

    public static void cancelDiscovery(BluetoothAdapter adapter) {
        // The mirror of startDiscovery: cancels only while a scan is running.
        if (isEnabled(adapter) && adapter.isDiscovering()) {
            adapter.cancelDiscovery();
        }
    }
}

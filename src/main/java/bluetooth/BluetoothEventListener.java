package bluetooth;

import android.content.Intent;

/** The Bluetooth broadcasts a screen listens to (see BluetoothUtils.registerBluetoothReceiver). */
public interface BluetoothEventListener {
    void onDiscoveryStarted(Intent intent);

    void onDiscoveryFinished(Intent intent);

    void onAdapterStateChanged(Intent intent);

    void onDeviceFound(Intent intent);

    void onBondStateChanged(Intent intent);

    void onPairingRequest(Intent intent);
}

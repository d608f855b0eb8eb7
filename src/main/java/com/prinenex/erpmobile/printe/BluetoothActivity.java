/*
 * Base screen that turns Bluetooth system broadcasts into method calls. One receiver is registered
 * in onStart and removed in onStop, so the hooks run only while the screen is started. Each
 * broadcast action it handles is passed to exactly one overridable hook. Every hook here does
 * nothing by default, so subclasses override only the events they need.
 */
package com.prinenex.erpmobile.printe;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.prinenex.work.base.BaseActivity;

import bluetooth.BluetoothEventListener;
import bluetooth.BluetoothUtils;

public abstract class BluetoothActivity extends BaseActivity implements BluetoothEventListener {

    /**
     * Returns early when the intent is null or its action is empty; an action not listed below is
     * dropped without any call.
     */
    public BroadcastReceiver bondReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                onDiscoveryStarted(intent);
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                onDiscoveryFinished(intent);
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                onAdapterStateChanged(intent);
            } else if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                onDeviceFound(intent);
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                onBondStateChanged(intent);
            } else if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(action)) {
                onPairingRequest(intent);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here is paired with the unregister call in onStop. A subclass that
        // overrides either method must call super, or the receiver leaks or is never registered.
        BluetoothUtils.registerBluetoothReceiver(bondReceiver, this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BluetoothUtils.unregisterBluetoothReceiver(bondReceiver, this);
    }



    /**
     * The default hooks below are empty on purpose so that a subclass only has to override the
     * events it handles.
     */
    @Override
    public void onDiscoveryStarted(Intent intent) {

    }

    @Override
    public void onPairingRequest(Intent intent) {

    }

    @Override
    public void onBondStateChanged(Intent intent) {

    }

    @Override
    public void onDeviceFound(Intent intent) {

    }


    @Override
    public void onDiscoveryFinished(Intent intent) {

    }

    @Override
    public void onAdapterStateChanged(Intent intent) {

    }
}

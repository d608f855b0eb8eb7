/*
 * Checks whether the Bluetooth adapter can be used and whether a printer address has been saved in
 * PrinterPrefs. Each check reports exactly one outcome through the Callback. The adapter is looked
 * up lazily on first use, or it can be injected with setAdapter. A listener must be set before
 * either check runs, because each path calls it without a null test.
 */
package com.prinenex.erpmobile.printe;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.text.TextUtils;

import printer.PrinterPrefs;

public class BluetoothPrinterHelper {


    public Context context;

    public BluetoothAdapter adapter;

    public Callback listener;

    /**
     * Exactly one of these methods is called for each run of ensureEnabledAndCheck or checkStatus.
     */
    public interface Callback {
        void onNoSelectedDevice();

        void onDeviceReady(String deviceName, String address);

        void onAdapterUnavailable();

        void onAdapterDisabled();
    }

    public BluetoothPrinterHelper(Context context) {
        this.context = context;
    }

    /**
     * If Bluetooth is fully off, this asks the adapter to turn on and then goes on to the
     * saved-device check without waiting for the adapter to come up. If it is in a transitional
     * state such as turning on or off, onAdapterDisabled is reported instead. An empty saved
     * address gives onNoSelectedDevice; otherwise onDeviceReady gets the saved name, which may
     * itself be empty.
     */
    public void ensureEnabledAndCheck() {
        if (adapter == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (adapter == null) {
            listener.onAdapterUnavailable();
            return;
        }
        if (!adapter.isEnabled()) {
            if (adapter.getState() == BluetoothAdapter.STATE_OFF) {
                adapter.enable();
            } else {
                listener.onAdapterDisabled();
                return;
            }
        }
        String address = PrinterPrefs.getDeviceAddress(context);
        if (TextUtils.isEmpty(address)) {
            listener.onNoSelectedDevice();
            return;
        }
        String name = PrinterPrefs.getDeviceName(context);
        listener.onDeviceReady(name, address);
    }

    /**
     * Works like ensureEnabledAndCheck but never asks to enable Bluetooth. An adapter that is
     * fully off still passes through to the saved-device check, and only a transitional state
     * reports onAdapterDisabled.
     */
    public void checkStatus() {
        if (adapter == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
        if (adapter == null) {
            listener.onAdapterUnavailable();
            return;
        }
        if (!adapter.isEnabled() && adapter.getState() != BluetoothAdapter.STATE_OFF) {
            listener.onAdapterDisabled();
            return;
        }
        String address = PrinterPrefs.getDeviceAddress(context);
        if (TextUtils.isEmpty(address)) {
            listener.onNoSelectedDevice();
            return;
        }
        String name = PrinterPrefs.getDeviceName(context);
        listener.onDeviceReady(name, address);
    }

    /**
     * Returns false when the device has no Bluetooth adapter; otherwise it returns whatever the
     * adapter's enable request returns.
     */
    public static boolean enable() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter != null) {
            return defaultAdapter.enable();
        }
        return false;
    }


    public BluetoothAdapter getAdapter() {
        return adapter;
    }

    public void setListener(Callback listener) {
        this.listener = listener;
    }

    /**
     * An adapter set here is used as is; the default adapter is only looked up while this field is
     * null.
     */
    public void setAdapter(BluetoothAdapter adapter) {
        this.adapter = adapter;
    }
}

/*
 * Backs a list view of nearby Bluetooth devices that are not bonded and report a name. Devices
 * enter through the constructor, setDevices or addDevices and leave through removeDevices. Each
 * change calls the overridden notifyDataSetChanged, which filters the shared backing list in place
 * before the superclass tells the view to redraw. getView then binds each row's name and
 * parenthesised address, using fixed fallback strings when either is null or empty.
 */
package com.prinenex.erpmobile.bluetoothprinter;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.prinenex.erpmobile.R;

import java.util.ArrayList;

import printer.PrinterPrefs;

public class SearchBtUnMatchedAdapter extends BaseAdapter {
    private ArrayList<BluetoothDevice> mDevices;
    private LayoutInflater mInflater;

    // 当前连接到的设备的mac地址
    private String mConnectedDeviceAddress;

    public ArrayList<BluetoothDevice> unbondDevices;

    public static class ViewHolder {
        public ImageView imgConnect;
        public TextView address;
        public TextView name;
    }

    /**
     * A null list becomes an empty one, and a given list is used directly, not copied. Filtering
     * waits until the first notifyDataSetChanged.
     */
    public SearchBtUnMatchedAdapter(Context context, ArrayList<BluetoothDevice> mDevices) {
        mInflater = LayoutInflater.from(context);
        this.mDevices = mDevices == null ? new ArrayList<>() : mDevices;

        this.mConnectedDeviceAddress = PrinterPrefs.getConnectedDeviceAddress(context);
    }

    /**
     * Rewrites the list in place and returns that same object, with unbondDevices as throwaway
     * scratch space. For example, [A bonded, B unbonded named, C unbonded with null name] becomes
     * [B]. A device with an empty but non-null name is kept, and getView shows it with the
     * fallback name.
     */
    @SuppressLint("MissingPermission")
    private ArrayList<BluetoothDevice> getMatchedDevice(ArrayList<BluetoothDevice> list) {
        if (list == null) {
            return null;
        }
        this.unbondDevices = this.unbondDevices == null ? new ArrayList<>() : this.unbondDevices;
        int size = list.size();
        // keep only devices that are not bonded (12 == BluetoothDevice.BOND_BONDED) and report a name
        for (int i = 0; i < size; i = i + 1) {
            BluetoothDevice device = list.get(i);
            if (!(device.getBondState() == 12 || device.getName() == null)) {
                this.unbondDevices.add(device);
            }
        }
        list.clear();
        list.addAll(this.unbondDevices);
        this.unbondDevices.clear();
        this.unbondDevices = null;
        return list;
    }

    /**
     * Each device goes through the single-device overload, so duplicates are skipped and one
     * refresh runs per device actually added.
     */
    public void addDevices(ArrayList<BluetoothDevice> arrayList) {
        if (arrayList == null) {
            return;
        }
        for (BluetoothDevice bluetoothDevice : arrayList) {
            addDevices(bluetoothDevice);
        }
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view != null) {
            viewHolder = (ViewHolder) view.getTag();
        } else {
            // A recycled row already carries its holder as a tag. The lookups below run on every
            // call either way, so the holder always points at this row's views.
            view = this.mInflater.inflate(R.layout.adapter_bt_device, viewGroup, false);
            viewHolder = new ViewHolder();
            if (view != null) {
                view.setTag(viewHolder);
            }
        }
        viewHolder.name = (TextView) view.findViewById(R.id.txt_adapter_bt_name);
        viewHolder.address = (TextView) view.findViewById(R.id.txt_adapter_bt_address);
        BluetoothDevice device = this.mDevices.get(i);
        // A null or empty name falls back to this fixed string. The address gets the same
        // treatment with its own string and is then wrapped in parentheses.
        String str = "\u672a\u77e5\u8bbe\u5907";
        String name = device.getName() == null ? str : device.getName();
        if (TextUtils.isEmpty(name)) {
            name = str;
        }
        viewHolder.name.setText(name);
        String address = device.getAddress() == null ? "\u672a\u77e5\u5730\u5740" : device.getAddress();
        if (TextUtils.isEmpty(address)) {
            address = "\u672a\u77e5\u5730\u5740";
        }
        viewHolder.address.setText("(" + address + ")");
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Filtering before the superclass call keeps getCount and getView consistent with what the
        // view is told to redraw.
        if (this.mDevices != null) {
            this.mDevices = getMatchedDevice(this.mDevices);
        }
        super.notifyDataSetChanged();
    }

    /**
     * A refresh runs only when something was removed; a device not in the list leaves the list
     * unchanged.
     */
    public void removeDevices(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice == null) {
            return;
        }
        if (this.mDevices.contains(bluetoothDevice)) {
            this.mDevices.remove(bluetoothDevice);
            notifyDataSetChanged();
        }
    }

    /**
     * The given list is adopted and then filtered in place, so the caller's list is changed too.
     */
    public void setDevices(ArrayList<BluetoothDevice> arrayList) {
        this.mDevices = arrayList == null ? new ArrayList<>() : arrayList;
        notifyDataSetChanged();
    }

    @Override
    public BluetoothDevice getItem(int position) {
        return this.mDevices.get(position);
    }

    public void addDevices(BluetoothDevice bluetoothDevice) {
        if (bluetoothDevice == null) {
            return;
        }
        // A newly found device that is bonded or has no name is appended here and then removed
        // again by the filter in notifyDataSetChanged.
        if (!this.mDevices.contains(bluetoothDevice)) {
            this.mDevices.add(bluetoothDevice);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.mDevices.size();
    }

    public ArrayList<BluetoothDevice> getDevices() {
        return this.mDevices;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public void setConnectedDeviceAddress(String str) {
        this.mConnectedDeviceAddress = str;
    }
}

/*
 * Backs a list view of bonded Bluetooth devices and shows a connect icon on the one whose MAC
 * address matches the address saved in printer preferences. Devices come in through the
 * constructor, setDevices or addDevices. Every refresh goes through the overridden
 * notifyDataSetChanged, which filters the backing list in place down to bonded devices before the
 * view redraws. getCount, getItem and getView therefore all read the same filtered entries by
 * position.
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

public class SearchBtMatchedAdapter extends BaseAdapter {
    private ArrayList<BluetoothDevice> mDevices;
    private LayoutInflater mInflater;

    // 当前连接到的设备的mac地址
    private String mConnectedDeviceAddress;

    public ArrayList<BluetoothDevice> bondDevices;

    public static class ViewHolder {
        public TextView name;
        public TextView address;
    }

    /**
     * A null list becomes an empty one, and a given list is kept as the backing store rather than
     * copied. It is not filtered until notifyDataSetChanged first runs. The connected address is
     * read from preferences only here.
     */
    public SearchBtMatchedAdapter(Context context, ArrayList<BluetoothDevice> mDevices) {
        mInflater = LayoutInflater.from(context);
        this.mDevices = mDevices == null ? new ArrayList<>() : mDevices;

        this.mConnectedDeviceAddress = PrinterPrefs.getConnectedDeviceAddress(context);
    }

    /**
     * Filters the given list in place and returns that same object, using bondDevices only as
     * scratch space that is cleared and nulled afterwards. For example, [A bonded, B not bonded, C
     * bonded] becomes [A, C].
     */
    private ArrayList<BluetoothDevice> getMatchedDevice(ArrayList<BluetoothDevice> list) {
        if (list == null) {
            return null;
        }
        this.bondDevices = this.bondDevices == null ? new ArrayList<>() : this.bondDevices;
        int size = list.size();
        // keep only bonded devices (12 == BluetoothDevice.BOND_BONDED)
        for (int i = 0; i < size; i = i + 1) {
            BluetoothDevice device = list.get(i);
            if (device.getBondState() == 12) {
                this.bondDevices.add(device);
            }
        }
        list.clear();
        list.addAll(this.bondDevices);
        this.bondDevices.clear();
        this.bondDevices = null;
        return list;
    }

    /**
     * Adds devices one at a time through the single-device overload, so duplicates are skipped and
     * a refresh runs for each device actually added.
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
    @SuppressLint({"MissingPermission", "SetTextI18n"})
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Uses the holder from SearchBtUnMatchedAdapter because that holder has the imgConnect
        // field; this class's own ViewHolder has only name and address.
        SearchBtUnMatchedAdapter.ViewHolder viewHolder;
        if (view != null) {
            viewHolder = (SearchBtUnMatchedAdapter.ViewHolder) view.getTag();
        } else {
            view = this.mInflater.inflate(R.layout.adapter_bt_device_matched, viewGroup, false);
            viewHolder = new SearchBtUnMatchedAdapter.ViewHolder();
            if (view != null) {
                view.setTag(viewHolder);
            }
        }
        viewHolder.name = (TextView) view.findViewById(R.id.txt_adapter_bt_name);
        viewHolder.address = (TextView) view.findViewById(R.id.txt_adapter_bt_address);
        viewHolder.imgConnect = (ImageView) view.findViewById(R.id.connectDevice);
        BluetoothDevice bluetoothDevice = this.mDevices.get(i);
        // A null or empty name falls back to this fixed string, and the address below falls back
        // to its own fixed string.
        String str = "\u672a\u77e5\u8bbe\u5907";
        String name = bluetoothDevice.getName() == null ? str : bluetoothDevice.getName();
        if (TextUtils.isEmpty(name)) {
            name = str;
        }
        viewHolder.name.setText(name);
        String address = bluetoothDevice.getAddress() == null ? "\u672a\u77e5\u5730\u5740" : bluetoothDevice.getAddress();
        if (TextUtils.isEmpty(address)) {
            address = "\u672a\u77e5\u5730\u5740";
        }
        viewHolder.address.setText("(" + address + ")");
        // The icon shows only for a bonded device whose address equals the saved address. A null
        // saved address never matches, so every icon stays hidden.
        if (bluetoothDevice.getBondState() == 12) {
            if (address.equals(this.mConnectedDeviceAddress)) {
                viewHolder.imgConnect.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imgConnect.setVisibility(View.GONE);
            }
        } else {
            viewHolder.imgConnect.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Filtering runs before the superclass call so the view redraws from the filtered entries
        // and count.
        if (this.mDevices != null) {
            this.mDevices = getMatchedDevice(this.mDevices);
        }
        super.notifyDataSetChanged();
    }

    /**
     * The caller's list is adopted and then filtered in place, so the caller's list also loses its
     * unbonded entries.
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
        // An unbonded device is appended here and then dropped again by the filter inside
        // notifyDataSetChanged.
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

    /**
     * Only stores the address; the icons change on the next getView, for example after
     * notifyDataSetChanged.
     */
    public void setConnectedDeviceAddress(String str) {
        this.mConnectedDeviceAddress = str;
    }
}

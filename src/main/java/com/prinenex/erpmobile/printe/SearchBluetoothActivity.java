/*
 * Lets the user pick a Bluetooth printer from a list of bonded devices and a list of devices found
 * by discovery. It bonds the chosen device if needed, connects it through PrinterManager and saves
 * its address and name in PrinterPrefs. The saved name is returned to the calling screen through
 * setResult. initView builds the lists and the BluetoothPrinterHelper, starts discovery and asks
 * for location permission; once that is granted, it loads bonded devices and either enables
 * Bluetooth or scans. After that, the broadcast hooks from BluetoothActivity update the status
 * text and both lists, and a bond that completes leads straight to connectDevice.
 */
package com.prinenex.erpmobile.printe;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prinenex.erpmobile.R;
import com.prinenex.erpmobile.bluetoothprinter.PrintSettingActivity;
import com.prinenex.erpmobile.bluetoothprinter.SearchBtMatchedAdapter;
import com.prinenex.erpmobile.bluetoothprinter.SearchBtUnMatchedAdapter;
import com.prinenex.widget.NavBarView;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import bluetooth.BluetoothSelection;
import bluetooth.BluetoothUtils;

import compat.PermissionCompat;

import app.util.Logger;

import permission.PermissionCallbackDefaults;
import permission.PermissionCallback;
import permission.PermissionRequest;

import printer.PrinterManager;
import printer.PrinterPrefs;

import btconfig.PrinterConstants;

import permission.PermissionRationale;

public class SearchBluetoothActivity extends BluetoothActivity
        implements AdapterView.OnItemClickListener, View.OnClickListener, BluetoothPrinterHelper.Callback {
    public ImageButton backButton;
    public ListView matchedListView;
    public ListView unmatchedListView;
    public TextView searchStateText;
    public ImageView refreshButton;
    public NavBarView navBar;
    public BluetoothAdapter bluetoothAdapter;
    public SearchBtMatchedAdapter matchedAdapter;
    public SearchBtUnMatchedAdapter unmatchedAdapter;
    public TextView hintText;
    public ImageButton settingButton;

    public int stateCode = 2;
    /**
     * Set to true in startDiscovery and cleared only in onDiscoveryFinished. While it is true,
     * startDiscovery does nothing and taps on the status text are ignored.
     */
    public boolean searching = false;
    public BluetoothPrinterHelper printerHelper;


    @Override
    public void onDiscoveryStarted(Intent intent) {
        showStatus(getString(R.string.str_search_bluetooth_device) + "…");
    }

    @Override
    public void onDiscoveryFinished(Intent intent) {
        searching = false;
        showStatus(getString(R.string.str_search_finish));
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onDeviceFound(Intent intent) {
        // Each found device is handed to both list adapters; which list actually shows it is
        // decided inside each adapter's addDevices.
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        if (bluetoothAdapter != null && device != null) {
            matchedAdapter.addDevices(device);
            unmatchedAdapter.addDevices(device);
            String deviceName = device.getName();
            if (deviceName == null) {
                deviceName = getString(R.string.str_undefine_device);
            }
            // The name falls back to the undefined-device string only for this log line; the lists
            // get the device object itself.
            Log.d(getString(R.string.str_undefine_device), deviceName);
        }
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onAdapterStateChanged(Intent intent) {
        // A broadcast that reports Bluetooth off makes this screen ask for it to be turned on
        // again. Once the adapter reports on, a scan starts, so Bluetooth switched on from
        // anywhere begins discovery here.
        BluetoothAdapter adapter = bluetoothAdapter;
        if (adapter.getState() == BluetoothAdapter.STATE_OFF) {
            adapter.enable();
        }
        if (adapter.getState() == BluetoothAdapter.STATE_ON) {
            startDiscovery();
        }
    }


    @SuppressLint("MissingPermission")
    @Override
    public void onBondStateChanged(Intent intent) {
        super.onBondStateChanged(intent);
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        // Bonding shows a progress toast. A completed bond moves the device from the unmatched
        // list to the matched one and connects it. BOND_NONE shows a cancel toast and then falls
        // through to default, which only breaks.
        switch (device.getBondState()) {
            case BluetoothDevice.BOND_BONDING:
                Log.d("SearchBluetoothActivity", "正在配对......");
                showToast(getString(R.string.str_connect_match) + "...");
                break;
            case BluetoothDevice.BOND_BONDED:
                Log.d("SearchBluetoothActivity", "完成配对");
                showToast(getString(R.string.str_connect_match) + "...");
                if (bluetoothAdapter != null) {
                    matchedAdapter.addDevices(device);
                    unmatchedAdapter.removeDevices(device);
                }
                connectDevice(device);
                break;
            case BluetoothDevice.BOND_NONE:
                showToast(getString(R.string.str_cancel_match));
                Log.d("SearchBluetoothActivity", "取消配对");
            default:
                break;
        }
    }

    /**
     * Runs after every connectDevice. With Bluetooth off it only updates the status text;
     * otherwise PrinterPrefs checks the saved device against the adapter.
     */
    public final void init() {
        final BluetoothAdapter adapter = bluetoothAdapter;
        if (!BluetoothUtils.isEnabled(adapter)) {
            showStatus(getString(R.string.str_bluetooth_off_not_search));
        } else {
            PrinterPrefs.checkSavedDevice(this, adapter);
        }
    }


    @Override
    public void initView() {
        navBar = findViewById(R.id.nv_Bar);
        matchedListView = findViewById(R.id.lv_searchbt_matched);
        unmatchedListView = findViewById(R.id.lv_searchbt_unmatched);
        searchStateText = findViewById(R.id.tv_search_state);
        refreshButton = findViewById(R.id.ivFreshList);
        // onStart calls printerHelper, so this screen relies on initView having run before
        // onStart.
        printerHelper = new BluetoothPrinterHelper(this);
        printerHelper.setListener(this);
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Both adapters start with no data; the lists are filled later by loadBondedDevices and
        // the discovery broadcasts.
        matchedAdapter = new SearchBtMatchedAdapter(SearchBluetoothActivity.this, null);
        unmatchedAdapter = new SearchBtUnMatchedAdapter(SearchBluetoothActivity.this, null);
        matchedListView.setAdapter(matchedAdapter);
        unmatchedListView.setAdapter(unmatchedAdapter);
        // This first scan only starts if Bluetooth is already on; otherwise discovery waits for
        // the adapter state broadcast or a refresh tap.
        startDiscovery();
        matchedListView.setOnItemClickListener(this);
        unmatchedListView.setOnItemClickListener(this);
        searchStateText.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        /*已经配对设备自动嗲用一次*/
        PermissionRequest.with(this).interceptor(new PermissionRationale(getString(R.string.str_use_location_permission), getString(R.string.str_connect_bluetooth)))
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).request(new PermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissionsText, boolean rationale) {
                        // The shared denial handling runs first, then a toast asks the user to
                        // turn on location permission; bonded devices are not loaded on this path.
                        PermissionCallbackDefaults.onDenied(this, permissionsText, rationale);
                        showToast(getString(R.string.str_please_open_location_permission));

                    }

                    @Override
                    public void onGranted(List<String> permissionsText, boolean allGranted) {
                        // Requires every location permission. A partial grant leaves both lists as
                        // they were and starts no scan.
                        if (allGranted) {
                            loadBondedDevices();
                            enableBluetooth();
                        }
                    }
                });
    }

    @Override
    public void onStart() {
        super.onStart();
        // super.onStart registers the receiver first, so that the adapter-on broadcast caused by
        // ensureEnabledAndCheck can reach onAdapterStateChanged. A saved device name leads to
        // onDeviceReady, which reloads the bonded list.
        printerHelper.ensureEnabledAndCheck();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops any scan still running when the screen leaves the foreground.
        BluetoothUtils.cancelDiscovery(bluetoothAdapter);
    }

    @Override
    public void initData() {
    }

    @Override
    public void listener() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_searchbooth;
    }

    @Override
    public View getLayoutView() {
        return null;
    }

    @SuppressLint("MissingPermission")
    public final void connectDevice(BluetoothDevice device) {
        // Marks this address as connected in the matched list before connecting. When the service
        // state is 3 and a different address is connected, it disconnects first and then connects.
        // When the same address is already connected, it only shows a toast; in any other state it
        // connects directly.
        if (matchedAdapter != null) {
            matchedAdapter.setConnectedDeviceAddress(device.getAddress());
        }
        if (PrinterManager.getInstance(this).getService().getState() == 3) {
            if (!PrinterConstants.connectedAddress.equals(device.getAddress())) {
                PrinterManager.getInstance(this).disconnect();
                PrinterManager.getInstance(this).connect(device);
            } else {
                showToast(getCurrentDeviceName() + getString(R.string.str_connected));
            }
        } else {
            PrinterManager.getInstance(this).connect(device);
        }
        /*判断当前蓝牙状态*/
        init();
        matchedAdapter.notifyDataSetChanged();
        unmatchedAdapter.notifyDataSetChanged();
        // Saved in application-wide preferences, so the choice outlives this screen;
        // device.getName() can be null and is saved as it is.
        PrinterPrefs.saveDeviceAddress(getApplicationContext(), device.getAddress());
        PrinterPrefs.saveDeviceName(getApplicationContext(), device.getName());
    }


    /**
     * Uses the system default adapter rather than the field. An empty or null bonded set clears
     * the saved printer address and name and leaves the matched list as it was; otherwise the
     * matched list is replaced with a copy of the set.
     */
    public final void loadBondedDevices() {
        BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        if (defaultAdapter == null) {
            return;
        }
        Set<BluetoothDevice> bondedDevices = defaultAdapter.getBondedDevices();
        if (bondedDevices != null) {
            if (bondedDevices.size() == 0) {
                clearPrinterPrefs();
                return;
            }
            ArrayList<BluetoothDevice> deviceList = new ArrayList<>(bondedDevices);
            matchedAdapter.setDevices(deviceList);
        } else {
            clearPrinterPrefs();
        }
    }

    public final void enableBluetooth() {
        // The helper's adapter is only filled in by its checks, so before then this goes straight
        // to startDiscovery. When the adapter is off on Android 12 or later without
        // BLUETOOTH_CONNECT, the toast appears but nothing is enabled. After a successful enable
        // request, scanning starts later from onAdapterStateChanged.
        if (printerHelper.getAdapter() != null && printerHelper.getAdapter().getState() == BluetoothAdapter.STATE_OFF) {
            showToast(getString(R.string.str_bluetooth_be_close) + "...");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && PermissionCompat.checkPermission(this, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            printerHelper.getAdapter().enable();
        } else {
            startDiscovery();
        }
    }

    @SuppressLint("MissingPermission")
    public final void onDeviceSelected(AdapterView<?> parent, int position) {
        // This returns only when both adapters are null; if either exists, handling continues.
        if (matchedAdapter == null && unmatchedAdapter == null) {
            return;
        }
        BluetoothSelection.pending = false;
        if (parent.getAdapter() == matchedAdapter) {
            BluetoothDevice device = matchedAdapter.getItem(position);
            // An item in the matched list that is not bonded is ignored without any message.
            if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                connectDevice(device);
            }
        } else {
            BluetoothDevice device = unmatchedAdapter.getItem(position);
            try {
                // Discovery is cancelled first, because a scan that is still running is known to
                // slow Bluetooth connections and bonding.
                BluetoothUtils.cancelDiscovery(bluetoothAdapter);
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    connectDevice(device);
                } else {
                    // Bonding goes through reflection and finishes later. onBondStateChanged then
                    // connects the device once it reports BOND_BONDED. The disconnect right after
                    // drops the current printer while the new bond is pending.
                    Method createBondMethod = BluetoothDevice.class.getMethod("createBond");
                    createBondMethod.invoke(device);
                    PrinterManager.getInstance(this).disconnect();
                }
            } catch (Exception e) {
                // Any failure in cancelling, connecting or bonding clears the saved printer and
                // names the device in a failure toast.
                e.printStackTrace();
                String deviceName = device.getName();
                clearPrinterPrefs();
                showToast(deviceName + getString(R.string.str_bluetooth_bind_fail));
            }
        }
    }

    public final void startDiscovery() {
        // The flag is set on the calling thread before the worker thread starts, so a second call
        // made straight afterwards is already blocked.
        if (BluetoothUtils.isEnabled(bluetoothAdapter) && !searching) {
            searching = true;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    showStatus(getString(R.string.str_search_bluetooth_device) + "…");
                    BluetoothUtils.startDiscovery(bluetoothAdapter);
                }
            }).start();
        }
    }


    @Override
    public void onNoSelectedDevice() {

    }

    @Override
    public void onDeviceReady(String deviceName, String address) {
        Logger.log("TAG-00000", deviceName);
        // The saved address is not checked here; only a non-empty saved name triggers a reload of
        // the bonded list.
        if (!TextUtils.isEmpty(deviceName)) {
            loadBondedDevices();
        }

    }

    @Override
    public void onAdapterUnavailable() {

    }

    @Override
    public void onAdapterDisabled() {

    }

    @Override
    public void onLeftClick() {
        // The launching intent is reused as the result. For example, with saved name P1 and an
        // empty matched list, no name extra is added, while an empty saved name always sends name
        // as an empty string.
        String name = PrinterPrefs.getDeviceName(this);
        Intent intent = getIntent();
        if (!TextUtils.isEmpty(name)) {
            if (matchedAdapter.getCount() > 0) {
                intent.putExtra("name", name);
            }
        } else {
            intent.putExtra("name", "");
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onRightIconRightClick() {
        PrintSettingActivity.startActivity(this);
    }

    public final void clearPrinterPrefs() {
        PrinterPrefs.saveDeviceAddress(getApplicationContext(), "");
        PrinterPrefs.saveDeviceName(getApplicationContext(), "");
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onClick(View v) {
        int resId = v.getId();
        // The refresh icon either asks to turn Bluetooth on or starts a new scan, depending on the
        // adapter state.
        if (resId == R.id.ivFreshList) {
            enableBluetooth();
        } else if (resId == R.id.tv_search_state) {
            // While a scan is running, the tap does nothing; otherwise it returns the same result
            // as onLeftClick.
            if (searching)
                return;
            String name = PrinterPrefs.getDeviceName(this);
            Intent intent = getIntent();
            if (!TextUtils.isEmpty(name)) {
                if (matchedAdapter.getCount() > 0) {
                    intent.putExtra("name", name);
                }
            } else {
                intent.putExtra("name", "");
            }
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onDeviceSelected(parent, position);
    }

    private void setStatusText(String status) {
        searchStateText.setText(status);
    }

    public final void showStatus(String status) {
        // The update is posted to the view's queue so the text is set on the UI thread, which lets
        // the worker thread in startDiscovery call this method.
        searchStateText.post(() -> {
            setStatusText(status);
        });

    }

    public final String getCurrentDeviceName() {
        // Falls back to the undefined-device string so toasts never show an empty name.
        String name = PrinterPrefs.getDeviceName(this);
        if (TextUtils.isEmpty(name)) {
            name = getString(R.string.str_undefine_device);
        }
        return name;
    }

    public final String nameOrDefault(String name) {
        if (TextUtils.isEmpty(name)) {
            name = getString(R.string.str_undefine_device);
        }
        return name;
    }

}

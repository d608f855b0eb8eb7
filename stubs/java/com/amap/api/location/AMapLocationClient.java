package com.amap.api.location;

import android.app.Notification;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

/**
 * Stand-in for AMap's location client: fixes come from the device's LocationManager (GPS, else the
 * network provider) at the option's interval, the last known one right after startLocation; the address,
 * when wanted, from android's Geocoder. A
 * missing permission or provider gives one result with a non-zero error code.
 */
public class AMapLocationClient {
    private final Context context;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final LocationListener updates = this::deliver;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        String provider = lm.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER
                : lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER : null;
        try {
            started = true;
            if (provider == null) throw new IllegalStateException("no location provider enabled");
            lm.requestLocationUpdates(provider, option.getInterval(), 0f, updates, Looper.getMainLooper());
            Location last = lm.getLastKnownLocation(provider);
            // Handed over after startLocation returns, as a location service does, so a listener set
            // after the call still gets the fix of a device that stands still.
            if (last != null) new Handler(Looper.getMainLooper()).post(() -> {
                if (started) deliver(last);
            });
        } catch (RuntimeException e) {
            AMapLocation failed = new AMapLocation("");
            failed.setErrorCode(12);
            if (listener != null) listener.onLocationChanged(failed);
        }
    }

    public void stopLocation() {
        started = false;
        ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(updates);
    }

    /** Fixes go on while stopLocation is not called, so background use needs nothing more here. */
    public void enableBackgroundLocation(int notificationId, Notification notification) {
    }

    public void disableBackgroundLocation(boolean removeNotification) {
    }

    private void deliver(Location fix) {
        AMapLocation location = new AMapLocation(fix);
        if (option.isNeedAddress() && Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty() && found.get(0).getMaxAddressLineIndex() >= 0) {
                    location.setAddress(found.get(0).getAddressLine(0));
                }
            } catch (Exception ignored) {
                // no address for this fix
            }
        }
        if (listener != null) listener.onLocationChanged(location);
    }
}

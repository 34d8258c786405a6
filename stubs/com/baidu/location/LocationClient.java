// Stand-in for the Baidu location SDK's LocationClient (not served by any registry): hands on to Android's
// LocationManager and Geocoder and reports their fixes as BDLocation on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * start() requests updates from the network provider (and the GPS provider when the option opens
 * GPS), with the scan span as minimum time, and also reports the newest last known location of
 * those providers. Every update becomes a BDLocation (GPS provider: TypeGpsLocation, any other:
 * TypeNetWorkLocation) delivered to the registered listeners on the main thread. When no provider
 * can be used (none present, or no location permission) listeners get one TypeCriteriaException
 * result. With setIsNeedAddress(true) the address and city come from Android's Geocoder before
 * the fix is delivered.
 */
public class LocationClient {
    private static final String TAG = "LocationClient";

    private final Context context;
    private final LocationManager locationManager;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            if (started) {
                deliver(location);
            }
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public LocationClient(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * A listener already registered is not added twice.
     */
    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Applied at once: a started client requests its updates again with the new options.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
        if (started && locationManager != null) {
            locationManager.removeUpdates(updates);
            requestUpdates();
        }
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        if (requestUpdates()) {
            requestLocation();
        }
    }

    /**
     * Removes the updates; results still pending are dropped.
     */
    public void stop() {
        started = false;
        mainHandler.removeCallbacksAndMessages(null);
        if (locationManager != null) {
            locationManager.removeUpdates(updates);
        }
    }

    public boolean isStarted() {
        return started;
    }

    /**
     * Reports the newest last known location again, if there is one.
     *
     * @return 0 when the request was taken, 1 when the client is not started
     */
    public int requestLocation() {
        // Only 0 or 1 come back here. The library also answers 2 with no listener and 6 for
        // requests too close together, and computes a fresh fix rather than re-reporting the last
        // known one.
        if (!started) {
            return 1;
        }
        final Location last = lastKnownLocation();
        if (last != null) {
            mainHandler.post(() -> {
                if (started) {
                    deliver(last);
                }
            });
        }
        return 0;
    }

    private List<String> providers() {
        List<String> providers = new ArrayList<>();
        if (locationManager == null) {
            return providers;
        }
        List<String> all = locationManager.getAllProviders();
        if (option.openGps && all.contains(LocationManager.GPS_PROVIDER)) {
            providers.add(LocationManager.GPS_PROVIDER);
        }
        if (all.contains(LocationManager.NETWORK_PROVIDER)) {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        return providers;
    }

    /**
     * @return false when no provider could be asked; listeners then get a TypeCriteriaException
     * result
     */
    private boolean requestUpdates() {
        List<String> providers = providers();
        boolean requested = false;
        for (String provider : providers) {
            try {
                // scanSpan is only a minimum time between updates here, and 0 asks for updates as
                // often as the provider gives them. The library takes a span below 1000 ms as a
                // single fix, but this stub keeps sending updates.
                locationManager.requestLocationUpdates(provider, Math.max(0, option.scanSpan), 0f,
                        updates, Looper.getMainLooper());
                requested = true;
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "cannot request updates from " + provider, e);
            }
        }
        if (!requested) {
            final BDLocation failure = new BDLocation();
            failure.locType = BDLocation.TypeCriteriaException;
            failure.time = formatTime(System.currentTimeMillis());
            mainHandler.post(() -> dispatch(failure));
        }
        return requested;
    }

    private Location lastKnownLocation() {
        Location newest = null;
        for (String provider : providers()) {
            try {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "no last known location from " + provider, e);
            }
        }
        return newest;
    }

    private void deliver(Location location) {
        BDLocation bdLocation = toBDLocation(location);
        if (option.isNeedAddress && Geocoder.isPresent()) {
            lookUpAddress(bdLocation);
        } else {
            dispatch(bdLocation);
        }
    }

    private BDLocation toBDLocation(Location location) {
        BDLocation bdLocation = new BDLocation();
        bdLocation.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider())
                ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        bdLocation.time = formatTime(location.getTime());
        bdLocation.latitude = location.getLatitude();
        bdLocation.longitude = location.getLongitude();
        bdLocation.radius = location.hasAccuracy() ? location.getAccuracy() : 0f;
        bdLocation.direction = location.hasBearing() ? location.getBearing() : 0f;
        // m/s to km/h.
        bdLocation.speed = location.hasSpeed() ? location.getSpeed() * 3.6f : 0f;
        bdLocation.altitude = location.getAltitude();
        Bundle extras = location.getExtras();
        bdLocation.satelliteNumber = extras == null ? 0 : extras.getInt("satellites", 0);
        return bdLocation;
    }

    private static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(millis));
    }

    private void lookUpAddress(final BDLocation bdLocation) {
        final Geocoder geocoder = new Geocoder(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                geocoder.getFromLocation(bdLocation.latitude, bdLocation.longitude, 1,
                        new Geocoder.GeocodeListener() {
                            @Override
                            public void onGeocode(List<Address> addresses) {
                                postWithAddress(bdLocation, addresses);
                            }

                            @Override
                            public void onError(String errorMessage) {
                                Log.w(TAG, "no address: " + errorMessage);
                                postWithAddress(bdLocation, null);
                            }
                        });
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "no address", e);
                dispatch(bdLocation);
            }
        } else {
            // The blocking call is kept off the main thread.
            new Thread(() -> {
                List<Address> addresses = null;
                try {
                    addresses = geocoder.getFromLocation(bdLocation.latitude, bdLocation.longitude, 1);
                } catch (IOException | IllegalArgumentException e) {
                    Log.w(TAG, "no address", e);
                }
                postWithAddress(bdLocation, addresses);
            }).start();
        }
    }

    private void postWithAddress(final BDLocation bdLocation, final List<Address> addresses) {
        mainHandler.post(() -> {
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                bdLocation.addrStr = addressLine(address);
                bdLocation.city = address.getLocality();
            }
            dispatch(bdLocation);
        });
    }

    private static String addressLine(Address address) {
        return address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName();
    }

    private void dispatch(BDLocation bdLocation) {
        if (!started) {
            return;
        }
        // A copy, so a listener may unregister itself from its callback.
        for (BDLocationListener listener : new ArrayList<>(listeners)) {
            listener.onReceiveLocation(bdLocation);
        }
    }
}

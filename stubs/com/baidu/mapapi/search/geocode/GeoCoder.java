// Stand-in for the Baidu search SDK's GeoCoder (not served by any registry): reverse geocoding handed on to
// Android's android.location.Geocoder.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.List;

/**
 * Results reach the listener posted to the main thread. The Geocoder gets the context given to
 * {@link SDKInitializer#initialize}; without it, or without a Geocoder on the device, the result is
 * RESULT_NOT_FOUND. A Geocoder failure gives NETWORK_ERROR.
 */
public class GeoCoder {
    private static final String TAG = "GeoCoder";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * @return false when nothing was asked (destroyed, or no location given)
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        Context context = SDKInitializer.getContext();
        if (context == null || !Geocoder.isPresent()) {
            Log.w(TAG, context == null ? "SDKInitializer.initialize was not called" : "no Geocoder");
            post(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
            return true;
        }
        final Geocoder geocoder = new Geocoder(context);
        final double latitude = option.location.latitude;
        final double longitude = option.location.longitude;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                geocoder.getFromLocation(latitude, longitude, 1, new Geocoder.GeocodeListener() {
                    @Override
                    public void onGeocode(List<Address> addresses) {
                        post(addresses);
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Log.w(TAG, "reverse geocode failed: " + errorMessage);
                        post(SearchResult.ERRORNO.NETWORK_ERROR, null);
                    }
                });
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "reverse geocode failed", e);
                post(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
            }
        } else {
            // The blocking call is kept off the main thread.
            new Thread(() -> {
                try {
                    post(geocoder.getFromLocation(latitude, longitude, 1));
                } catch (IOException e) {
                    Log.w(TAG, "reverse geocode failed", e);
                    post(SearchResult.ERRORNO.NETWORK_ERROR, null);
                } catch (IllegalArgumentException e) {
                    Log.w(TAG, "reverse geocode failed", e);
                    post(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
                }
            }).start();
        }
        return true;
    }

    private void post(List<Address> addresses) {
        if (addresses == null || addresses.isEmpty()) {
            post(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
            return;
        }
        Address address = addresses.get(0);
        String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getFeatureName();
        post(SearchResult.ERRORNO.NO_ERROR, line);
    }

    private void post(final SearchResult.ERRORNO error, final String address) {
        mainHandler.post(() -> {
            OnGetGeoCoderResultListener l = listener;
            if (!destroyed && l != null) {
                l.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(error, address));
            }
        });
    }

    /**
     * No result is delivered afterwards.
     */
    public void destroy() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}

// Stand-in for the Baidu search SDK's SuggestionSearch (not served by any registry): place suggestions handed on
// to Android's android.location.Geocoder (lookup by name).
package com.baidu.mapapi.search.sug;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Each request gives one result, posted to the main thread: up to 10 Geocoder addresses for
 * "keyword, city". The Geocoder gets the context given to {@link SDKInitializer#initialize};
 * without it, without a Geocoder on the device or with no match the result is RESULT_NOT_FOUND
 * with a null list. A Geocoder failure gives NETWORK_ERROR.
 */
public class SuggestionSearch {
    private static final String TAG = "SuggestionSearch";
    private static final int MAX_RESULTS = 10;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    /**
     * @return false when nothing was asked (destroyed, or an empty keyword)
     */
    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null || TextUtils.isEmpty(option.keyword)) {
            return false;
        }
        Context context = SDKInitializer.getContext();
        if (context == null || !Geocoder.isPresent()) {
            Log.w(TAG, context == null ? "SDKInitializer.initialize was not called" : "no Geocoder");
            post(SearchResult.ERRORNO.RESULT_NOT_FOUND, null);
            return true;
        }
        // Baidu's SDK queries its own suggestion service; here the whole lookup is Android's
        // Geocoder, so what comes back depends on the device's geocoding provider, and the city is
        // only appended to the query text.
        final Geocoder geocoder = new Geocoder(context);
        final String query = TextUtils.isEmpty(option.city) ? option.keyword : option.keyword + ", " + option.city;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocationName(query, MAX_RESULTS, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    post(addresses);
                }

                @Override
                public void onError(String errorMessage) {
                    Log.w(TAG, "suggestion search failed: " + errorMessage);
                    post(SearchResult.ERRORNO.NETWORK_ERROR, null);
                }
            });
        } else {
            // The blocking call is kept off the main thread.
            new Thread(() -> {
                try {
                    post(geocoder.getFromLocationName(query, MAX_RESULTS));
                } catch (IOException e) {
                    Log.w(TAG, "suggestion search failed", e);
                    post(SearchResult.ERRORNO.NETWORK_ERROR, null);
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
        List<SuggestionResult.SuggestionInfo> suggestions = new ArrayList<>(addresses.size());
        for (Address address : addresses) {
            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
            info.key = address.getFeatureName() != null ? address.getFeatureName()
                    : address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
            info.city = address.getLocality() != null ? address.getLocality() : "";
            info.district = address.getSubLocality() != null ? address.getSubLocality() : "";
            info.pt = address.hasLatitude() && address.hasLongitude()
                    ? new LatLng(address.getLatitude(), address.getLongitude()) : null;
            suggestions.add(info);
        }
        post(SearchResult.ERRORNO.NO_ERROR, suggestions);
    }

    private void post(final SearchResult.ERRORNO error, final List<SuggestionResult.SuggestionInfo> suggestions) {
        mainHandler.post(() -> {
            OnGetSuggestionResultListener l = listener;
            if (!destroyed && l != null) {
                l.onGetSuggestionResult(new SuggestionResult(error, suggestions));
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

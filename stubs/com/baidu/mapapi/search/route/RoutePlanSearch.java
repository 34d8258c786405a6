// Stand-in for the Baidu search SDK's RoutePlanSearch (not served by any registry): plans the straight line
// between the two points, as there is no routing server.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Arrays;
import java.util.Collections;

/**
 * bikingSearch gives one BikingRouteResult, posted to the main thread: NO_ERROR with one
 * BikingRouteLine of one BikingStep whose way points are the start and the end; its distance is
 * the great-circle (haversine) distance in metres, its duration that distance at 15 km/h in
 * seconds.
 */
public class RoutePlanSearch {
    private static final double EARTH_RADIUS_M = 6371008.8;
    private static final double CYCLING_SPEED_M_PER_S = 15 / 3.6;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    /**
     * @return false when destroyed (nothing is delivered)
     * @throws IllegalArgumentException when from or to has no location
     */
    public boolean bikingSearch(BikingRoutePlanOption option) {
        if (option == null || option.from == null || option.to == null
                || option.from.location == null || option.to.location == null) {
            throw new IllegalArgumentException("from and to need a location");
        }
        if (destroyed) {
            return false;
        }
        LatLng start = option.from.location;
        LatLng end = option.to.location;
        // Baidu's SDK fetches a real cycling path from its route service; this stub always answers
        // with the straight start-to-end line, so a 1500 m gap gives a duration of 1500 / (15 /
        // 3.6) = 360 s.
        int distance = (int) Math.round(distance(start, end));
        int duration = (int) Math.round(distance / CYCLING_SPEED_M_PER_S);
        BikingRouteLine.BikingStep step = new BikingRouteLine.BikingStep(Arrays.asList(start, end));
        BikingRouteLine line = new BikingRouteLine(distance, duration, Collections.singletonList(step));
        final BikingRouteResult result = new BikingRouteResult(SearchResult.ERRORNO.NO_ERROR,
                Collections.singletonList(line));
        mainHandler.post(() -> {
            OnGetRoutePlanResultListener l = listener;
            if (!destroyed && l != null) {
                l.onGetBikingRouteResult(result);
            }
        });
        return true;
    }

    private static double distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(h)));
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

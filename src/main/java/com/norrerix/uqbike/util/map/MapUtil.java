/*
 * Builds the smallest Baidu map bounds that contain a list of points. This lets a map fit every
 * point on screen.
 */
package com.norrerix.uqbike.util.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.List;

public class MapUtil {

    /**
     * The smallest bounds holding every point.
     */
    public static LatLngBounds getLatLngBounds(List<LatLng> points) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        // Each include widens the bounds as needed, so the order of the points does not change the
        // result.
        for (LatLng p : points) {
            builder.include(p);
        }
        return builder.build();
    }
}

/*
 * Holds a latitude and longitude pair, read only from JSON through Gson; it has no setters.
 */
package com.norrerix.uqbike.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A point of an operating area (Geo.pointsC), in bd09 coordinates. Not the Baidu map LatLng.
 */
public class LatLng {

    /**
     * A missing JSON key leaves 0.0, the default for a double field.
     */
    @SerializedName("lat")
    private double lat;
    @SerializedName("lng")
    private double lng;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}

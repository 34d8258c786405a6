/*
 * Holds one park point read from JSON through Gson: its id, its name and a coordinate pair. It has
 * getters only.
 */
package com.norrerix.uqbike.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A park point. lat/lng are bd09 coordinates of its centre.
 */
public class Station {

    /**
     * Numeric key of the station; a missing key reads 0.
     */
    @SerializedName("stationId")
    private int stationId;
    @SerializedName("name")
    private String name;
    @SerializedName("lat")
    private double lat;
    @SerializedName("lng")
    private double lng;

    public int getStationId() {
        return stationId;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}

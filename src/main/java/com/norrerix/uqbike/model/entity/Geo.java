/*
 * Describes one area decoded by Gson, with geoType meant to hold one of the two constants declared
 * here, alongside a radius and a list of points. Setters allow every field to be replaced after
 * decoding.
 */
package com.norrerix.uqbike.model.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Geo {

    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_POLYGON = 1;

    @SerializedName("geoId")
    private int geoId;
    @SerializedName("accountId")
    private int accountId;
    @SerializedName("geoType")
    private int geoType;
    @SerializedName("radius")
    private int radius;
    /**
     * LatLng has no import, so it is the type of that name in this package. getPointsC returns
     * this same list, so changes made through it alter the object.
     */
    @SerializedName("pointsC")
    private List<LatLng> pointsC;

    public int getGeoId() {
        return geoId;
    }

    public void setGeoId(int geoId) {
        this.geoId = geoId;
    }

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getGeoType() {
        return geoType;
    }

    public void setGeoType(int geoType) {
        this.geoType = geoType;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public List<LatLng> getPointsC() {
        return pointsC;
    }

    public void setPointsC(List<LatLng> pointsC) {
        this.pointsC = pointsC;
    }
}

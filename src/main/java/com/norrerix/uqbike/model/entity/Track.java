/*
 * Holds one position record for a machine as Gson decodes it: a time string, a point type, two
 * coordinate pairs and extra data. The fields have no access modifier, so code in this package can
 * read and write them directly as well as through the getters and setters.
 */
package com.norrerix.uqbike.model.entity;

import com.google.gson.annotations.SerializedName;

public class Track {

    /**
     * machineId is a String here, while Bike stores it as an int.
     */
    @SerializedName("machineId")
    String machineId; //设备id
    @SerializedName("machineNO")
    String machineNO;
    @SerializedName("dt")
    String dt;
    @SerializedName("pointType")
    int pointType;
    @SerializedName("lon")
    double lon; //经度
    @SerializedName("lat")
    double lat; //纬度
    /**
     * lonC and latC are stored next to lon and lat, and this class never converts between the two
     * pairs.
     */
    @SerializedName("lonC")
    double lonC; //经度
    @SerializedName("latC")
    double latC; //纬度
    /**
     * exData stays a raw string, and any structure inside it is not parsed here.
     */
    @SerializedName("exData")
    String exData;

    public String getMachineId() {
        return machineId;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public String getMachineNO() {
        return machineNO;
    }

    public void setMachineNO(String machineNO) {
        this.machineNO = machineNO;
    }

    public String getDt() {
        return dt;
    }

    public void setDt(String dt) {
        this.dt = dt;
    }

    public int getPointType() {
        return pointType;
    }

    public void setPointType(int pointType) {
        this.pointType = pointType;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLonC() {
        return lonC;
    }

    public void setLonC(double lonC) {
        this.lonC = lonC;
    }

    public double getLatC() {
        return latC;
    }

    public void setLatC(double latC) {
        this.latC = latC;
    }

    public String getExData() {
        return exData;
    }

    public void setExData(String exData) {
        this.exData = exData;
    }

    /**
     * Prints all nine fields, with strings in quotes.
     */
    @Override
    public String toString() {
        return "Track{" +
                "machineId='" + machineId + '\'' +
                ", machineNO='" + machineNO + '\'' +
                ", dt='" + dt + '\'' +
                ", pointType=" + pointType +
                ", lon=" + lon +
                ", lat=" + lat +
                ", lonC=" + lonC +
                ", latC=" + latC +
                ", exData='" + exData + '\'' +
                '}';
    }
}

/*
 * Holds one vehicle record that Gson decodes from JSON and that Android can pass between
 * components as a Parcelable. Gson fills the fields by the JSON keys in the @SerializedName
 * annotations, so a Java field can be renamed but a key cannot change without breaking decoding.
 * The Parcel constructor and writeToParcel form a pair that must keep the same field order.
 * CREATOR is what the platform calls to rebuild an instance from a Parcel. Getters and setters
 * give plain read and write access with no checks.
 */
package com.norrerix.uqbike.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Bike implements Parcelable {
    /**
     * Android looks up this static field by name when unparcelling, so it must stay public, static
     * and named CREATOR. newArray only allocates an empty array of the given size.
     */
    public static final Creator<Bike> CREATOR = new Creator<Bike>() {
        @Override
        public Bike createFromParcel(Parcel in) {
            return new Bike(in);
        }

        @Override
        public Bike[] newArray(int size) {
            return new Bike[size];
        }
    };

    /**
     * There are no field initializers, so a key absent from the JSON leaves its field at the Java
     * default: 0, 0.0 or null.
     */
    @SerializedName("batDt")
    private String batDt;
    @SerializedName("batteryEI")
    private int batteryEI;
    @SerializedName("batteryEU")
    private int batteryEU;
    /**
     * Held as an int rather than a boolean, so any number in the JSON is stored and parcelled as
     * it is.
     */
    @SerializedName("isBorrow")
    private int isBorrow;
    @SerializedName("lat")
    private double lat;
    @SerializedName("latC")
    private double latC;
    @SerializedName("lon")
    private double lon;
    @SerializedName("lonC")
    private double lonC;
    @SerializedName("machineId")
    private int machineId;
    @SerializedName("machineNO")
    private String machineNO;
    @SerializedName("posDt")
    private String posDt;
    @SerializedName("soc")
    private int soc;
    @SerializedName("socPercent")
    private int socPercent;
    @SerializedName("surplusMileage")
    private int surplusMileage;
    @SerializedName("generation")
    private int generation;

    /**
     * Reads the fields in exactly the order writeToParcel writes them: one string, three ints,
     * four doubles, and so on. Adding a field means inserting its read and its write at the same
     * position, or every later value is read from the wrong bytes. A null string written by
     * writeString comes back as null from readString.
     */
    protected Bike(Parcel in) {
        batDt = in.readString();
        batteryEI = in.readInt();
        batteryEU = in.readInt();
        isBorrow = in.readInt();
        lat = in.readDouble();
        latC = in.readDouble();
        lon = in.readDouble();
        lonC = in.readDouble();
        machineId = in.readInt();
        machineNO = in.readString();
        posDt = in.readString();
        soc = in.readInt();
        socPercent = in.readInt();
        surplusMileage = in.readInt();
        generation = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(batDt);
        dest.writeInt(batteryEI);
        dest.writeInt(batteryEU);
        dest.writeInt(isBorrow);
        dest.writeDouble(lat);
        dest.writeDouble(latC);
        dest.writeDouble(lon);
        dest.writeDouble(lonC);
        dest.writeInt(machineId);
        dest.writeString(machineNO);
        dest.writeString(posDt);
        dest.writeInt(soc);
        dest.writeInt(socPercent);
        dest.writeInt(surplusMileage);
        dest.writeInt(generation);
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBatDt() {
        return batDt;
    }

    public void setBatDt(String batDt) {
        this.batDt = batDt;
    }

    public int getBatteryEI() {
        return batteryEI;
    }

    public void setBatteryEI(int batteryEI) {
        this.batteryEI = batteryEI;
    }

    public int getBatteryEU() {
        return batteryEU;
    }

    public void setBatteryEU(int batteryEU) {
        this.batteryEU = batteryEU;
    }

    public int getIsBorrow() {
        return isBorrow;
    }

    public void setIsBorrow(int isBorrow) {
        this.isBorrow = isBorrow;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLatC() {
        return latC;
    }

    public void setLatC(double latC) {
        this.latC = latC;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public double getLonC() {
        return lonC;
    }

    public void setLonC(double lonC) {
        this.lonC = lonC;
    }

    public int getMachineId() {
        return machineId;
    }

    public void setMachineId(int machineId) {
        this.machineId = machineId;
    }

    public String getMachineNO() {
        return machineNO;
    }

    public void setMachineNO(String machineNO) {
        this.machineNO = machineNO;
    }

    public String getPosDt() {
        return posDt;
    }

    public void setPosDt(String posDt) {
        this.posDt = posDt;
    }

    public int getSoc() {
        return soc;
    }

    public void setSoc(int soc) {
        this.soc = soc;
    }

    public int getSocPercent() {
        return socPercent;
    }

    public void setSocPercent(int socPercent) {
        this.socPercent = socPercent;
    }

    public int getSurplusMileage() {
        return surplusMileage;
    }

    public void setSurplusMileage(int surplusMileage) {
        this.surplusMileage = surplusMileage;
    }

    public int getGeneration() {
        return generation;
    }

    public void setGeneration(int generation) {
        this.generation = generation;
    }

    /**
     * Prints every field with strings in single quotes, so a null string shows as 'null'.
     */
    @Override
    public String toString() {
        return "Bike{" +
                "batDt='" + batDt + '\'' +
                ", batteryEI=" + batteryEI +
                ", batteryEU=" + batteryEU +
                ", isBorrow=" + isBorrow +
                ", lat=" + lat +
                ", latC=" + latC +
                ", lon=" + lon +
                ", lonC=" + lonC +
                ", machineId=" + machineId +
                ", machineNO='" + machineNO + '\'' +
                ", posDt='" + posDt + '\'' +
                ", soc=" + soc +
                ", socPercent=" + socPercent +
                ", surplusMileage=" + surplusMileage +
                ", generation=" + generation +
                '}';
    }
}

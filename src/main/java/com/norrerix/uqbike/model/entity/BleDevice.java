/*
 * Describes one Bluetooth device seen nearby: its address, name and signal strength. Gson fills it
 * from JSON, and it can cross a Parcel. The Parcel constructor reads fields in the order
 * writeToParcel writes them. toString gives the readable form used when the list is reported.
 */
package com.norrerix.uqbike.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A Bluetooth device seen around the bike, part of TbitLog. ReportLogService sends the list
 * through toString().
 */
public class BleDevice implements Parcelable {

    @SerializedName("mac")
    private String mac;
    @SerializedName("name")
    private String name;
    /**
     * The int received signal strength; a missing JSON value reads 0.
     */
    @SerializedName("rssi")
    private int rssi;

    /**
     * Reads mac, name, then rssi, the order writeToParcel uses.
     */
    protected BleDevice(Parcel in) {
        mac = in.readString();
        name = in.readString();
        rssi = in.readInt();
    }

    /**
     * Changing this order without changing the constructor shifts every later read and corrupts
     * the object.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mac);
        dest.writeString(name);
        dest.writeInt(rssi);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        @Override
        public BleDevice[] newArray(int size) {
            return new BleDevice[size];
        }
    };

    /**
     * A null name prints as name='null', since string concatenation writes null that way.
     */
    @Override
    public String toString() {
        return "BleDevice{" +
                "mac='" + mac + '\'' +
                ", name='" + name + '\'' +
                ", rssi=" + rssi +
                '}';
    }
}

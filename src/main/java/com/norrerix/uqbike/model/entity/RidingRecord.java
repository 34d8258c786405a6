/*
 * Carries one ride's data from JSON through Gson and between screens as a Parcelable. The Parcel
 * constructor and writeToParcel list the nine fields in the same order. Reads are positional, so
 * any added field must go into both at the same place. The getters return the values as received,
 * with no conversion.
 */
package com.norrerix.uqbike.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A ride, current or finished. Times use the DateUtils format, stopTime is the accumulated
 * temporary-stop time in seconds, remark holds comma-separated lines.
 */
public class RidingRecord implements Parcelable {

    /**
     * The machine number as a string, separate from the numeric machineId.
     */
    @SerializedName("machineNO")
    private String machineNO;
    @SerializedName("machineId")
    private int machineId;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;
    /**
     * fee and mileage are doubles taken straight from JSON; a missing key reads 0.0.
     */
    @SerializedName("fee")
    private double fee;
    @SerializedName("mileage")
    private double mileage;
    /**
     * A long, so long totals in seconds cannot overflow.
     */
    @SerializedName("stopTime")
    private long stopTime;
    @SerializedName("generation")
    private int generation;
    /**
     * Null when the JSON has no remark; callers splitting on commas need to handle that.
     */
    @SerializedName("remark")
    private String remark;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected RidingRecord(Parcel in) {
        machineNO = in.readString();
        machineId = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        fee = in.readDouble();
        mileage = in.readDouble();
        stopTime = in.readLong();
        generation = in.readInt();
        remark = in.readString();
    }

    /**
     * Writes primitives and strings only. A null string goes through writeString and comes back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(machineNO);
        dest.writeInt(machineId);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeDouble(fee);
        dest.writeDouble(mileage);
        dest.writeLong(stopTime);
        dest.writeInt(generation);
        dest.writeString(remark);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR field to rebuild instances from a Bundle or an
     * Intent.
     */
    public static final Creator<RidingRecord> CREATOR = new Creator<RidingRecord>() {
        @Override
        public RidingRecord createFromParcel(Parcel in) {
            return new RidingRecord(in);
        }

        @Override
        public RidingRecord[] newArray(int size) {
            return new RidingRecord[size];
        }
    };

    public String getMachineNO() {
        return machineNO;
    }

    public int getMachineId() {
        return machineId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public double getFee() {
        return fee;
    }

    public double getMileage() {
        return mileage;
    }

    public long getStopTime() {
        return stopTime;
    }

    public int getGeneration() {
        return generation;
    }

    public String getRemark() {
        return remark;
    }
}

/*
 * Holds pricing and deposit settings decoded by Gson and exposes them read-only through getters.
 * The public no-argument constructor lets Gson create an instance before it fills the fields.
 */
package com.norrerix.uqbike.model.entity;

import com.google.gson.annotations.SerializedName;

public class PlatformInfo {
    @SerializedName("accountId")
    private int accountId;
    /**
     * timeType and baseTime are plain ints copied from JSON with no range check.
     */
    @SerializedName("timeType")
    private int timeType;
    @SerializedName("baseTime")
    private int baseTime;
    /**
     * The fee amounts are floats, so they carry single-precision rounding from the moment they are
     * decoded.
     */
    @SerializedName("timeFee")
    private float timeFee;
    @SerializedName("baseTimeFee")
    private float baseTimeFee;
    @SerializedName("baseMileage")
    private int baseMileage;
    @SerializedName("baseMileageFee")
    private float baseMileageFee;
    @SerializedName("mileageFee")
    private float mileageFee;
    @SerializedName("remark")
    private String remark;
    @SerializedName("deposit")
    private float deposit;

    public PlatformInfo() {
    }

    public int getAccountId() {
        return accountId;
    }

    public int getBaseMileage() {
        return baseMileage;
    }

    public float getBaseMileageFee() {
        return baseMileageFee;
    }

    public int getBaseTime() {
        return baseTime;
    }

    public float getBaseTimeFee() {
        return baseTimeFee;
    }

    /**
     * Widens the float deposit to double, which exposes its rounding: a value of 0.1f comes back
     * as 0.10000000149011612.
     */
    public double getDeposit() {
        return deposit;
    }

    public float getMileageFee() {
        return mileageFee;
    }

    public String getRemark() {
        return remark;
    }

    public float getTimeFee() {
        return timeFee;
    }

    public int getTimeType() {
        return timeType;
    }
}

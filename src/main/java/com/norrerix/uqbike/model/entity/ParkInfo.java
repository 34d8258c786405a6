/*
 * Carries one parking record as Gson decodes it. It has no constructor and no setters, so every
 * value comes from the JSON keys and is read through getters.
 */
package com.norrerix.uqbike.model.entity;

import com.google.gson.annotations.SerializedName;

public class ParkInfo {

    @SerializedName("accountId")
    private int accountId;
    @SerializedName("userId")
    private int userId;
    @SerializedName("machineId")
    private int machineId;
    /**
     * The start and end times stay as raw JSON strings.
     */
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("remark")
    private String remark;
    /**
     * Held as a double, so an amount such as 1.5 keeps its fraction.
     */
    @SerializedName("money")
    private double money;

    public double getMoney() {
        return money;
    }

    public int getAccountId() {
        return accountId;
    }

    public int getUserId() {
        return userId;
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

    public String getRemark() {
        return remark;
    }

    /**
     * Omits money, and the other six fields print with strings in single quotes.
     */
    @Override
    public String toString() {
        return "ParkInfo{" +
                "accountId=" + accountId +
                ", userId=" + userId +
                ", machineId=" + machineId +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}

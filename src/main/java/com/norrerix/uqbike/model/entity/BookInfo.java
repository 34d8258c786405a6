/*
 * Carries one booking record decoded by Gson. There is no constructor, so values come from JSON or
 * from the two setters for parkPointId and machineNO, and getters expose the rest read-only.
 */
package com.norrerix.uqbike.model.entity;

import com.google.gson.annotations.SerializedName;

public class BookInfo {

    @SerializedName("accountId")
    private int accountId;
    @SerializedName("userId")
    private int userId;
    @SerializedName("machineId")
    private int machineId;
    @SerializedName("machineNO")
    private String machineNO;
    @SerializedName("bookTime")
    private String bookTime;
    /**
     * The times are kept as the raw strings from JSON, and this class does no parsing or format
     * check on them.
     */
    @SerializedName("rideTime")
    private String rideTime;
    @SerializedName("remark")
    private String remark;
    /**
     * The JSON key money lands in the field named cost, so the JSON and Java names differ here,
     * and getCost reads it.
     */
    @SerializedName("money")
    private double cost;
    @SerializedName("parkPointId")
    private int parkPointId;

    public double getCost() {
        return cost;
    }

    public int getParkPointId() {
        return parkPointId;
    }

    public void setParkPointId(int parkPointId) {
        this.parkPointId = parkPointId;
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

    public String getBookTime() {
        return bookTime;
    }

    public String getRideTime() {
        return rideTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getMachineNO() {
        return machineNO;
    }

    public void setMachineNO(String machineNO) {
        this.machineNO = machineNO;
    }

    /**
     * Lists every field except cost, so a logged booking shows no amount.
     */
    @Override
    public String toString() {
        return "BookInfo{" +
                "accountId=" + accountId +
                ", userId=" + userId +
                ", machineId=" + machineId +
                ", machineNO='" + machineNO + '\'' +
                ", bookTime='" + bookTime + '\'' +
                ", rideTime='" + rideTime + '\'' +
                ", remark='" + remark + '\'' +
                ", parkPointId=" + parkPointId +
                '}';
    }
}

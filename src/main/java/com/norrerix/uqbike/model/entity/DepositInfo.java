/*
 * Bundles deposit details that are set once through the constructor. It has no setters, so an
 * instance cannot change after it is created, and Serializable lets Java serialization carry it.
 */
package com.norrerix.uqbike.model.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DepositInfo implements Serializable {

    @SerializedName("machineNo")
    private String machineNo;
    /**
     * This is a boxed Integer, so accountId may be null, unlike the int ids in the other entities
     * of this package.
     */
    @SerializedName("accountId")
    private Integer accountId;
    @SerializedName("isPart")
    private boolean isPart;
    @SerializedName("chargeMoney")
    private double chargeMoney;
    @SerializedName("deposit")
    private double deposit;

    public DepositInfo(String machineNo, Integer accountId, boolean isPart, double chargeMoney, double deposit) {
        this.machineNo = machineNo;
        this.accountId = accountId;
        this.isPart = isPart;
        this.chargeMoney = chargeMoney;
        this.deposit = deposit;
    }

    public String getMachineNo() {
        return machineNo;
    }

    public Integer getAccountId() {
        return accountId;
    }

    /**
     * Gson maps this value by the key isPart through the field itself, not through this getter.
     */
    public boolean isPart() {
        return isPart;
    }

    public double getDeposit() {
        return deposit;
    }

    public double getChargeMoney() {
        return chargeMoney;
    }
}

/*
 * Holds one history entry read from JSON through Gson: type, amount, remark and time. It has
 * getters only.
 */
package com.norrerix.uqbike.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * One line of the purchase history. type 1 is a top-up, anything else a spend.
 */
public class TransactionLog {

    /**
     * Compared with 1 by callers; a missing key reads 0, which counts as a spend.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("money")
    private double money;
    @SerializedName("remark")
    private String remark;
    /**
     * Kept as the string the server sends, with no parsing into a date.
     */
    @SerializedName("operaTime")
    private String operaTime;

    public int getType() {
        return type;
    }

    public double getMoney() {
        return money;
    }

    public String getRemark() {
        return remark;
    }

    public String getOperaTime() {
        return operaTime;
    }
}

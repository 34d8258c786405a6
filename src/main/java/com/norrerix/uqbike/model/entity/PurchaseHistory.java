/*
 * Holds one history record decoded by Gson and exposes it read-only through getters.
 */
package com.norrerix.uqbike.model.entity;

import com.google.gson.annotations.SerializedName;

public class PurchaseHistory {
    @SerializedName("type")
    private int type;
    /**
     * The money key feeds the fee field, and operaTime feeds time.
     */
    @SerializedName("money")
    private double fee;
    @SerializedName("remark")
    private String remark;
    @SerializedName("operaTime")
    private String time;
    /**
     * userId and accountId are Strings here, while other entities in this package hold these ids
     * as ints.
     */
    @SerializedName("userId")
    private String userId;
    @SerializedName("accountId")
    private String accountId;

    public String getUserId() {
        return userId;
    }

    public String getAccountId() {
        return accountId;
    }

    public double getFee() {
        return fee;
    }

    public String getRemark() {
        return remark;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }


}

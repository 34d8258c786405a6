/*
 * Extends the response envelope with one extra amount, which Gson reads from either of two JSON
 * keys.
 */
package com.norrerix.uqbike.model.entity;

import com.google.gson.annotations.SerializedName;

public class BorrowResponse<T> extends UResponse<T> {
    public BorrowResponse() {
    }

    /**
     * Copies the four base fields, and money stays 0.0.
     */
    public BorrowResponse(UResponse<T> response) {
        super(response.getResultCode(), response.getMessage(), response.getData(), response.getErrCode());
    }

    @SerializedName(value = "arrearage", alternate = "accountDeposit")
    private double money;

    public double getMoney() {
        return money;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}

/*
 * Holds the account data Gson reads from JSON: token, phone, name, verification flag, balance and
 * deposit. Instances have no setters, so a changed user is a new object parsed from JSON.
 */
package com.norrerix.uqbike.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user. Stored as JSON under "SP_USER".
 */
public class User {

    /**
     * Session token from the server, kept as received.
     */
    @SerializedName("token")
    private String token;
    @SerializedName("phone")
    private String phone;
    @SerializedName("name")
    private String name;
    /**
     * Whether the name has been verified; a missing key reads false.
     */
    @SerializedName("nameAuth")
    private boolean nameAuth;
    @SerializedName("balance")
    private double balance;
    @SerializedName("deposit")
    private double deposit;

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public boolean isNameAuth() {
        return nameAuth;
    }

    /**
     * Money left on the account.
     */
    public double getBalance() {
        return balance;
    }

    /**
     * Deposit the user has paid; 0 when none.
     */
    public double getDeposit() {
        return deposit;
    }

    /**
     * Lists every field in a fixed order, the token among them, in the form User{token='…',
     * phone='…', …}.
     */
    @Override
    public String toString() {
        return "User{" +
                "token='" + token + '\'' +
                ", phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                ", nameAuth=" + nameAuth +
                ", balance=" + balance +
                ", deposit=" + deposit +
                '}';
    }
}

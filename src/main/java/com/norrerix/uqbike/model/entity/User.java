package com.norrerix.uqbike.model.entity;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user. Stored as JSON under "SP_USER".
 */
public class User {

    @SerializedName("token")
    private String token;
    @SerializedName("phone")
    private String phone;
    @SerializedName("name")
    private String name;
    @SerializedName("nameAuth")
    private boolean nameAuth;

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

    @Override
    public String toString() {
        return "User{" +
                "token='" + token + '\'' +
                ", phone='" + phone + '\'' +
                ", name='" + name + '\'' +
                ", nameAuth=" + nameAuth +
                '}';
    }
}

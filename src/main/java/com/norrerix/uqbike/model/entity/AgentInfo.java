/*
 * Holds an agent's phone number, filled from JSON by Gson and passed between components as a
 * Parcelable. The parcel carries only phone, so writeToParcel and the Parcel constructor must stay
 * in step.
 */
package com.norrerix.uqbike.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * Agent (operator) of a bike. Carried in a Bundle by CustomerPhoneCallDialog.
 */
public class AgentInfo implements Parcelable {

    @SerializedName("phone")
    private String phone;

    /**
     * Only CREATOR uses this. It reads phone, the single value writeToParcel writes.
     */
    protected AgentInfo(Parcel in) {
        phone = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR field to rebuild instances from a Bundle.
     */
    public static final Creator<AgentInfo> CREATOR = new Creator<AgentInfo>() {
        @Override
        public AgentInfo createFromParcel(Parcel in) {
            return new AgentInfo(in);
        }

        @Override
        public AgentInfo[] newArray(int size) {
            return new AgentInfo[size];
        }
    };

    public String getPhone() {
        return phone;
    }
}

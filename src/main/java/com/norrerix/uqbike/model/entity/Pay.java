/*
 * Holds the parameters returned for a payment, all as strings, and passes them between Android
 * components as a Parcelable. Gson fills the fields from JSON, and several Java names differ from
 * their keys, so the annotations decide the mapping rather than the field names. There are no
 * setters, so values come in only through Gson or the Parcel constructor.
 */
package com.norrerix.uqbike.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 微信支付对象
 */
public class Pay implements Parcelable{

    @SerializedName("noncestr")
    private String noncestr;
    @SerializedName("orderNO")
    private String orderId;
    @SerializedName("prepayid")
    private String prepayid;
    @SerializedName("sign")
    private String sign;
    @SerializedName("timestamp")
    private String time;
    /**
     * totalFee is kept as a String with no numeric conversion, so a value such as 100 stays the
     * text "100".
     */
    @SerializedName("totalFee")
    private String fee;
    @SerializedName("wxpackage")
    private String wxPackage;

    public String getNoncestr() {
        return noncestr;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTime() {
        return time;
    }

    public String getFee() {
        return fee;
    }

    public String getWxPackage() {
        return wxPackage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven strings in the fixed order that the Parcel constructor reads them back, so
     * both lists must stay aligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.noncestr);
        dest.writeString(this.orderId);
        dest.writeString(this.prepayid);
        dest.writeString(this.sign);
        dest.writeString(this.time);
        dest.writeString(this.fee);
        dest.writeString(this.wxPackage);
    }

    /**
     * Leaves every field null, and Gson can use it when decoding.
     */
    public Pay() {
    }

    protected Pay(Parcel in) {
        this.noncestr = in.readString();
        this.orderId = in.readString();
        this.prepayid = in.readString();
        this.sign = in.readString();
        this.time = in.readString();
        this.fee = in.readString();
        this.wxPackage = in.readString();
    }

    public static final Parcelable.Creator<Pay> CREATOR = new Parcelable.Creator<Pay>() {
        @Override
        public Pay createFromParcel(Parcel source) {
            return new Pay(source);
        }

        @Override
        public Pay[] newArray(int size) {
            return new Pay[size];
        }
    };
}

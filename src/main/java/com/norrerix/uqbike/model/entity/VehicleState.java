/*
 * Carries one bike's state as the server's JSON describes it. Gson decodes it through the
 * SerializedName keys, and Parcelable lets it travel between Android components. A Parcel holds no
 * field names, so the parcel constructor and writeToParcel must keep the same field order and
 * types. Android rebuilds instances through CREATOR. Only getters are exposed, so after decoding
 * the values stay as received.
 */
package com.norrerix.uqbike.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * State of one bike. powerRemain (percent) and mileageRemain (km) are Strings without a unit;
 * isBorrow 1 means in use, generation 3 is a Bluetooth-first bike.
 */
public class VehicleState implements Parcelable {

    @SerializedName("machineNO")
    private String machineNO;
    @SerializedName("powerRemain")
    private String powerRemain;
    @SerializedName("mileageRemain")
    private String mileageRemain;
    @SerializedName("isBorrow")
    private int isBorrow;
    @SerializedName("generation")
    private int generation;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected VehicleState(Parcel in) {
        // Reading one field out of order would shift every later value; for example, powerRemain
        // would receive the mileage string and isBorrow would receive the generation.
        machineNO = in.readString();
        powerRemain = in.readString();
        mileageRemain = in.readString();
        isBorrow = in.readInt();
        generation = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(machineNO);
        dest.writeString(powerRemain);
        dest.writeString(mileageRemain);
        dest.writeInt(isBorrow);
        dest.writeInt(generation);
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors, which is true because only strings
        // and ints are written.
        return 0;
    }

    public static final Creator<VehicleState> CREATOR = new Creator<VehicleState>() {
        @Override
        public VehicleState createFromParcel(Parcel in) {
            return new VehicleState(in);
        }

        @Override
        public VehicleState[] newArray(int size) {
            return new VehicleState[size];
        }
    };

    public String getMachineNO() {
        return machineNO;
    }

    public String getPowerRemain() {
        return powerRemain;
    }

    public String getMileageRemain() {
        return mileageRemain;
    }

    public int getIsBorrow() {
        return isBorrow;
    }

    public int getGeneration() {
        return generation;
    }
}

/*
 * Describes one image record tied to a parkPointId, decoded by Gson and made Parcelable so it can
 * travel between Android components. Its only constructor takes a Parcel, so otherwise the fields
 * come from JSON or from the setters.
 */
package com.norrerix.uqbike.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class StationImage implements Parcelable{

    /**
     * imageId is a String, not an int like parkPointId, so any id format in the JSON is kept as
     * text.
     */
    @SerializedName("imageId")
    private String imageId;
    @SerializedName("parkPointId")
    private int parkPointId;
    @SerializedName("addTime")
    private String addTime;

    /**
     * Reads imageId, parkPointId and addTime in the same order writeToParcel writes them. If the
     * order differs, the int is read into a string slot.
     */
    protected StationImage(Parcel in) {
        imageId = in.readString();
        parkPointId = in.readInt();
        addTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageId);
        dest.writeInt(parkPointId);
        dest.writeString(addTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public int getParkPointId() {
        return parkPointId;
    }

    public void setParkPointId(int parkPointId) {
        this.parkPointId = parkPointId;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public static final Creator<StationImage> CREATOR = new Creator<StationImage>() {
        @Override
        public StationImage createFromParcel(Parcel in) {
            return new StationImage(in);
        }

        @Override
        public StationImage[] newArray(int size) {
            return new StationImage[size];
        }
    };

    /**
     * Static accessor for the same CREATOR instance, with no behaviour of its own.
     */
    public static Creator<StationImage> getCREATOR() {
        return CREATOR;
    }

    /**
     * Prints all three fields, with strings in single quotes.
     */
    @Override
    public String toString() {
        return "StationImage{" +
                "imageId='" + imageId + '\'' +
                ", parkPointId=" + parkPointId +
                ", addTime='" + addTime + '\'' +
                '}';
    }
}

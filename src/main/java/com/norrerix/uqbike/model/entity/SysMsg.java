/*
 * Holds a system message read from JSON and passed to the alarm dialog inside a Bundle. id, title
 * and content are written and read in one fixed order. So the id survives the Parcel round trip,
 * although only title and content have getters.
 */
package com.norrerix.uqbike.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A system message shown by the main alarm dialog (Bundle key "sys_msg").
 */
public class SysMsg implements Parcelable {

    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;

    /**
     * Reads id, title, then content, the order writeToParcel uses.
     */
    protected SysMsg(Parcel in) {
        id = in.readInt();
        title = in.readString();
        content = in.readString();
    }

    /**
     * Must match the constructor's read order: int, then string, then string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(content);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Bundle.getParcelable to rebuild the message the alarm dialog receives.
     */
    public static final Creator<SysMsg> CREATOR = new Creator<SysMsg>() {
        @Override
        public SysMsg createFromParcel(Parcel in) {
            return new SysMsg(in);
        }

        @Override
        public SysMsg[] newArray(int size) {
            return new SysMsg[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}

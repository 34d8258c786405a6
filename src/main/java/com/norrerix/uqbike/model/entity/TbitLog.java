/*
 * Records an operation result with device information, timing, an error code and description, and
 * a list of BleDevice entries. It is either built field by field through the no-argument
 * constructor and setters or decoded by Gson, and it can be parcelled between Android components.
 * The annotations fix the JSON keys, so the Java names can change but the keys must match the JSON
 * exactly. The Parcel constructor and writeToParcel share one field order. The device list relies
 * on BleDevice, a type from this package because it is not imported, exposing its own CREATOR.
 */
package com.norrerix.uqbike.model.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TbitLog implements Parcelable{

    @SerializedName("mobileBrand")
    private String mobileBrand;
    @SerializedName("mobileOS")
    private String mobileOS;
    @SerializedName("machineNO")
    private String machineNO;
    @SerializedName("operaTime")
    private String operaTime;
    /**
     * action, errCode and operateWay are raw ints with no constants defined here, so their meaning
     * lies with the code that sets them.
     */
    @SerializedName("action")
    private int action;
    @SerializedName("fail")
    private boolean fail;
    @SerializedName("errCode")
    private int errCode;
    @SerializedName("errDesc")
    private String errDesc;
    @SerializedName("startTime")
    private String startTime;
    @SerializedName("endTime")
    private String endTime;
    /**
     * The JSON key must stay spelled exactly as arroudDecices for Gson to fill this list, even
     * though the Java field is named devices.
     */
    @SerializedName("arroudDecices")
    private List<BleDevice> devices;
    @SerializedName("operateWay")
    private int operateWay;
    @SerializedName("networkType")
    private String networkType;
    @SerializedName("remark")
    private String remark;

    public TbitLog() {
    }

    /**
     * Mirrors writeToParcel step by step. fail comes back true for any nonzero byte, and the
     * device list is rebuilt with BleDevice.CREATOR, so a list that was null when written reads
     * back as null.
     */
    protected TbitLog(Parcel in) {
        mobileBrand = in.readString();
        mobileOS = in.readString();
        machineNO = in.readString();
        operaTime = in.readString();
        action = in.readInt();
        fail = in.readByte() != 0;
        errCode = in.readInt();
        errDesc = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        devices = in.createTypedArrayList(BleDevice.CREATOR);
        operateWay = in.readInt();
        networkType = in.readString();
        remark = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mobileBrand);
        dest.writeString(mobileOS);
        dest.writeString(machineNO);
        dest.writeString(operaTime);
        dest.writeInt(action);
        // fail is stored as the byte 1 for true and 0 for false, which matches the readByte() != 0
        // test on the way back.
        dest.writeByte((byte) (fail ? 1 : 0));
        dest.writeInt(errCode);
        dest.writeString(errDesc);
        dest.writeString(startTime);
        dest.writeString(endTime);
        // writeTypedList writes a count and then each element through its own writeToParcel, and a
        // null list is written as a count of -1.
        dest.writeTypedList(devices);
        dest.writeInt(operateWay);
        dest.writeString(networkType);
        dest.writeString(remark);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getMobileBrand() {
        return mobileBrand;
    }

    public void setMobileBrand(String mobileBrand) {
        this.mobileBrand = mobileBrand;
    }

    public String getMobileOS() {
        return mobileOS;
    }

    public void setMobileOS(String mobileOS) {
        this.mobileOS = mobileOS;
    }

    public String getMachineNO() {
        return machineNO;
    }

    public void setMachineNO(String machineNO) {
        this.machineNO = machineNO;
    }

    public String getOperaTime() {
        return operaTime;
    }

    public void setOperaTime(String operaTime) {
        this.operaTime = operaTime;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public boolean isFail() {
        return fail;
    }

    public void setFail(boolean fail) {
        this.fail = fail;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrDesc() {
        return errDesc;
    }

    public void setErrDesc(String errDesc) {
        this.errDesc = errDesc;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public List<BleDevice> getDevices() {
        return devices;
    }

    public void setDevices(List<BleDevice> devices) {
        this.devices = devices;
    }

    public int getOperateWay() {
        return operateWay;
    }

    public void setOperateWay(int operateWay) {
        this.operateWay = operateWay;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * The platform requires this field under this exact name to rebuild a TbitLog from a Parcel.
     */
    public static final Creator<TbitLog> CREATOR = new Creator<TbitLog>() {
        @Override
        public TbitLog createFromParcel(Parcel in) {
            return new TbitLog(in);
        }

        @Override
        public TbitLog[] newArray(int size) {
            return new TbitLog[size];
        }
    };

    /**
     * devices prints through the list's own toString, so the text for each entry depends on
     * BleDevice.toString.
     */
    @Override
    public String toString() {
        return "TbitLog{" +
                "mobileBrand='" + mobileBrand + '\'' +
                ", mobileOS='" + mobileOS + '\'' +
                ", machineNO='" + machineNO + '\'' +
                ", operaTime='" + operaTime + '\'' +
                ", action=" + action +
                ", fail=" + fail +
                ", errCode=" + errCode +
                ", errDesc='" + errDesc + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", devices=" + devices +
                ", operateWay=" + operateWay +
                ", networkType='" + networkType + '\'' +
                ", remark='" + remark + '\'' +
                '}';
    }
}

// Stand-in for the Baidu location SDK's LocationClientOption (not served by any registry): an option bag read by
// the LocationClient stand-in.
package com.baidu.location;

/**
 * Only scan span, GPS and address options change what the stand-in does; the others are ignored.
 */
public class LocationClientOption {

    public enum LocationMode {
        Hight_Accuracy
    }

    /** Minimum time between updates in ms; 0 asks for updates as often as they come. */
    int scanSpan;
    boolean isNeedAddress;
    boolean openGps;

    public LocationClientOption() {
    }

    public void setLocationMode(LocationMode mode) {
    }

    /**
     * Ignored: the stand-in returns coordinates as Android's providers give them.
     */
    public void setCoorType(String coorType) {
    }

    /**
     * The Baidu SDK reads a span of 0 as a single fix and takes a non-zero span into account only
     * from 1000 ms.
     */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    /**
     * True adds the GPS provider to the network provider.
     */
    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationNotify(boolean locationNotify) {
    }

    public void setIsNeedLocationDescribe(boolean isNeedLocationDescribe) {
    }

    public void setIgnoreKillProcess(boolean ignoreKillProcess) {
    }

    // Upper-case S as the project calls it.
    public void SetIgnoreCacheException(boolean ignoreCacheException) {
    }

    public void setEnableSimulateGps(boolean enableSimulateGps) {
    }

    public void setNeedDeviceDirect(boolean needDeviceDirect) {
    }
}

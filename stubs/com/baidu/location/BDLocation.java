// Stand-in for the Baidu location SDK's BDLocation (not served by any registry): one fix, filled by LocationClient
// from an android.location.Location.
package com.baidu.location;

import java.util.List;

/**
 * One location result. Coordinates are those Android's LocationManager gave, unconverted.
 */
public class BDLocation {
    // Values as documented for the Baidu SDK; the project only compares with these names.
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeServerError = 167;
    public static final int TypeNetWorkException = 63;
    public static final int TypeCriteriaException = 62;

    int locType;
    String time;
    double latitude;
    double longitude;
    /** Accuracy radius in metres. */
    float radius;
    /** Heading in degrees. */
    float direction;
    /** km/h. */
    float speed;
    int satelliteNumber;
    /** Metres. */
    double altitude;
    String addrStr;
    String city;
    String locationDescribe;
    int operators;
    List<Poi> poiList;

    /**
     * Package-private, so only LocationClient creates one; the library's BDLocation has a public
     * constructor.
     */
    BDLocation() {
    }

    public int getLocType() {
        return locType;
    }

    /**
     * Fix time as "yyyy-MM-dd HH:mm:ss" (local time).
     */
    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getDirection() {
        return direction;
    }

    public float getSpeed() {
        return speed;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public double getAltitude() {
        return altitude;
    }

    /**
     * Address from Android's Geocoder when the option asks for it; null when none was found.
     */
    public String getAddrStr() {
        return addrStr;
    }

    /**
     * City (Address.getLocality()) when the option asks for an address; may be null.
     */
    public String getCity() {
        return city;
    }

    /**
     * Always null: the stand-in has no semantic description source.
     */
    public String getLocationDescribe() {
        return locationDescribe;
    }

    /**
     * Always 0 (unknown carrier).
     */
    public int getOperators() {
        return operators;
    }

    /**
     * Always null.
     */
    public List<Poi> getPoiList() {
        return poiList;
    }
}

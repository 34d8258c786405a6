// Stand-in for the Baidu map SDK's MyLocationConfiguration (not served by any registry): how the my-location dot
// would be drawn.
package com.baidu.mapapi.map;

public class MyLocationConfiguration {

    public enum LocationMode {
        NORMAL
    }

    public MyLocationConfiguration(LocationMode locationMode, boolean enableDirection, BitmapDescriptor customMarker) {
    }
}

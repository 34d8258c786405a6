// Stand-in for the Baidu map SDK's MapPoi (not served by any registry): a tapped map POI. The stand-in map has no
// POIs, so none is ever made.
package com.baidu.mapapi.map;

public class MapPoi {

    MapPoi() {
    }
}

// Stand-in for the Baidu location SDK's Poi (not served by any registry): a point of interest near a fix.
package com.baidu.location;

/**
 * The stand-in has no POI source, so {@link BDLocation#getPoiList()} is always null and this class
 * is never filled.
 */
public class Poi {
    private final String id;
    private final String name;
    private final double rank;

    Poi(String id, String name, double rank) {
        this.id = id;
        this.name = name;
        this.rank = rank;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getRank() {
        return rank;
    }
}

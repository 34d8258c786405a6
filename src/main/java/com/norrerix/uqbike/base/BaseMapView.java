/*
 * Callbacks a map screen receives: nearby bikes and stations to display, and the user's located
 * position.
 */
package com.norrerix.uqbike.base;

import com.baidu.location.BDLocation;
import com.norrerix.uqbike.model.entity.Bike;
import com.norrerix.uqbike.model.entity.Station;

import java.util.List;

public interface BaseMapView extends BaseView {
    void displayNearBikes(List<Bike> bikes);

    void displayNearStations(List<Station> stations);

    void displayLocatePosition(BDLocation locGeoPoint);
}

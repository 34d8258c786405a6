/*
 * Base for map screens built on the Baidu map SDK. The setContentView override finds the map view,
 * configures the map and its listeners, and creates the route planner, so a subclass must call it
 * with a layout holding bmap_view before onResume. The lifecycle callbacks forward to the map
 * view, and the load callback hands over to mapInitialized. While the screen is resumed, location
 * fixes update the my-location marker, and the first one also centres the camera.
 */
package com.norrerix.uqbike.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.activity.PicViewerActivity;
import com.norrerix.uqbike.model.entity.Geo;
import com.norrerix.uqbike.model.entity.Station;
import com.norrerix.uqbike.model.entity.StationImage;
import com.norrerix.uqbike.operating.BDRoutePlanClient;
import com.norrerix.uqbike.util.map.drawer.Drawer;
import com.norrerix.uqbike.util.map.drawer.GeoDrawerFactory;

import java.util.ArrayList;

/**
 * 集成地图相关的基本操作
 */
public abstract class BaseMapActivity extends BaseActivity implements BaiduMap.OnMarkerClickListener, BaiduMap.OnMapClickListener, BaiduMap.OnMapStatusChangeListener,BaiduMap.OnMapLoadedCallback, BaseMapView {

    protected MapView bmapView;
    protected BaiduMap baiduMap;
    protected MyLocationData.Builder locDataBuilder;
    protected MyLocationConfiguration config;
    /**
     * Starts true so the first location fix centres the camera. displayLocatePosition clears it,
     * and later fixes only move the marker; setting it true again recentres on the next fix.
     */
    protected boolean needToMoveCamera = true;
    protected BDRoutePlanClient bdroutePlanClient;
    private Drawer geoDrawer;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private void initMap() {
        bmapView.showScaleControl(false);
        bmapView.showZoomControls(false);

        baiduMap = bmapView.getMap();
        baiduMap.setIndoorEnable(true);
        baiduMap.getUiSettings().setCompassEnabled(false);
        baiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        // Needed for the location set by setMyLocationData in displayLocatePosition to appear on
        // the map.
        baiduMap.setMyLocationEnabled(true);

        baiduMap.setOnMarkerClickListener(this);
        baiduMap.setOnMapClickListener(this);
        baiduMap.setOnMapStatusChangeListener(this);
        baiduMap.setOnMapLoadedCallback(this);

        locDataBuilder = new MyLocationData.Builder();
        // Normal mode with direction shown and the default marker icon (null).
        config = new MyLocationConfiguration(MyLocationConfiguration.LocationMode.NORMAL, true, null);
        baiduMap.setMyLocationConfiguration(config);
    }

    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        super.setContentView(layoutResID);
        // The layout must contain a MapView with id bmap_view, because initMap and the route
        // planner both depend on it.
        bmapView = (MapView) findViewById(R.id.bmap_view);
        initMap();
        // Created after initMap, which sets the baiduMap this planner draws on.
        bdroutePlanClient = new BDRoutePlanClient(baiduMap);
        bdroutePlanClient.setLineColor(Color.GREEN);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // bmapView is set only in setContentView, so this requires that call to have happened
        // first.
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        bmapView.onDestroy();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMapLoaded() {
        mapInitialized();
    }

    /**
     * 当地图加载完成后会被调用
     */
    protected abstract void mapInitialized();

    @Override
    public void onMapStatusChangeStart(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChange(MapStatus mapStatus) {

    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {

    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Any tap on the map zooms to level 16 around the current centre, the same level used when
        // first centring on the user.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.zoomTo(16);
        baiduMap.animateMapStatus(mapStatusUpdate);
    }

    @Override
    public boolean onMapPoiClick(MapPoi mapPoi) {
        return false;
    }

    @Override
    public void displayLocatePosition(BDLocation location) {
        // 界面不在前台时不处理新接收的位置
        if (isVisible()) {
            // Each fix supplies accuracy, heading and position to the shared builder, which is
            // reused, so every field is overwritten each time.
            locDataBuilder.accuracy(location.getRadius())
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude());
            baiduMap.setMyLocationData(locDataBuilder.build());
            if (needToMoveCamera) {
                // Cleared before animating, so only the first fix after the flag was set moves the
                // camera.
                needToMoveCamera = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(16.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        }
    }


    /**
     * The station's photos open in PicViewerActivity (map home and riding screen).
     */
    public void showStationImages(Station station, ArrayList<StationImage> stationImages) {
        // A null or empty photo list shows a toast instead of opening the viewer.
        if (stationImages == null || stationImages.isEmpty()) {
            showToast(getString(R.string.main_no_station_images));
            return;
        }
        Intent intent = new Intent(this, PicViewerActivity.class);
        intent.putParcelableArrayListExtra(PicViewerActivity.KEY_BUNDLE, stationImages);
        startActivity(intent);
    }

    /**
     * The operating area: redrawn in place of the previous one.
     */
    public void getGeoSuccess(Geo geo) {
        // Clears the previous area's overlays first, so repeated calls leave only the latest area
        // on the map.
        if (geoDrawer != null) {
            geoDrawer.clean();
        }
        geoDrawer = GeoDrawerFactory.createBuild(baiduMap, geo)
                .strokeWidth(5)
                .strokeColor(0xff88b8ff)
                .fillColor(0x4488b8ff)
                .build();
        geoDrawer.draw();
    }
}

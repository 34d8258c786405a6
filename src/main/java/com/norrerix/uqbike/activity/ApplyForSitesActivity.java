/*
 * Lets the user pick a point on the map and submit a reason to request a new site there. onCreate
 * binds views, creates a reverse geocoder, injects the location client and BikeService, builds the
 * toolbar and notifier panel, then registers a location listener and asks for a fix. A fix updates
 * the my-location marker and, while needToMoveCamera is set, recentres the map once; a finished
 * map pan also stores the new centre. Both paths reverse-geocode the centre, and coderListener
 * writes the resulting address into the adapter. Submitting posts the token, centre coordinates
 * and reason, and the activity finishes when the request completes.
 */
package com.norrerix.uqbike.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.solrenix.notifierlayout.NotifierLayout;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.activity.component.DaggerApplyForSitesComponent;
import com.norrerix.uqbike.adapter.SiteNotifierAdapter;
import com.norrerix.uqbike.base.BaseMapActivity;
import com.norrerix.uqbike.model.entity.Bike;
import com.norrerix.uqbike.model.entity.Station;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.model.http.NetworkError;
import com.norrerix.uqbike.operating.MapLocationClient;
import com.norrerix.uqbike.operating.MapLocationListener;
import com.norrerix.uqbike.util.RxUtils;
import com.norrerix.uqbike.util.ToolbarBuilder;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.List;

import javax.inject.Inject;

public class ApplyForSitesActivity extends BaseMapActivity {

    /**
     * Set by the Dagger component in onCreate, so it is null until injection has run.
     */
    @Inject
    MapLocationClient mapLocationClient;
    @Inject
    BikeService bikeService;

    @BindView(R.id.image_locate)
    ImageView imageLocate;
    @BindView(R.id.notifierLayout)
    NotifierLayout notifierLayout;

    // 详细数据
    private SiteNotifierAdapter adapter;

    // 位置信息
    private MyMapLocationListener listener;
    /**
     * The point sent with the application; it stays null until the first recentre or the first
     * finished pan, and the apply listener refuses to submit while it is null.
     */
    private LatLng centerLatLng;
    /**
     * Created in onCreate and destroyed in onDestroy; its results arrive in coderListener.
     */
    private GeoCoder mSearch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_sites);
        ButterKnife.bind(this);

        mSearch = GeoCoder.newInstance();
        // coderListener is a field initializer, so it already exists when the listener is
        // registered here.
        mSearch.setOnGetGeoCodeResultListener(coderListener);

        // Injection must come before the location client is used further down.
        DaggerApplyForSitesComponent.builder()
                .applicationComponent(ApplicationComponent.Instance.get())
                .build().inject(this);

        new ToolbarBuilder(this).setActivityName(getString(R.string.site_apply_title))
                .setBackable(true).build();

        // The adapter must exist before any geocode result arrives, because coderListener calls
        // setAddress on it without a null check.
        prepareNotifier();

        listener = new MyMapLocationListener();
        // The listener is registered before LocateNow so that the resulting fix reaches success().
        mapLocationClient.addResponseListener(listener);
        mapLocationClient.LocateNow();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                // Returning true consumes the home press so the superclass does not handle it as
                // well.
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops later fixes from reaching this activity's map once it is destroyed.
        mapLocationClient.removeResponseListener(listener);
        mSearch.destroy();
        super.onDestroy();
    }

    @Override
    protected void mapInitialized() {
        // The notifier panel is shown only after the map reports that it is ready.
        notifierLayout.showNotifier();
    }

    @Override
    public void displayNearStations(List<Station> stations) {

    }

    @Override
    public void displayNearBikes(List<Bike> bikes) {

    }

    //  ============================   ============================按钮点击事件
    @OnClick(R.id.image_locate)
    public void onViewClicked() {
        // Arms a single recentre: the next successful fix moves the camera, geocodes the position
        // and then clears the flag.
        needToMoveCamera = true;
        mapLocationClient.LocateNow();
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus) {
        super.onMapStatusChangeFinish(mapStatus);
        // Every finished pan replaces the application point with the new map centre and starts a
        // lookup of that centre's address.
        centerLatLng = new LatLng(mapStatus.target.latitude, mapStatus.target.longitude);
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(centerLatLng));
    }

    //  ============================   ============================初始化
    private OnGetGeoCoderResultListener coderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult res) {
            if (res == null || res.error != SearchResult.ERRORNO.NO_ERROR) {
                //详细地址获取失败
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult res) {
            // Either branch refreshes the panel: a failed or null result shows the unknown-address
            // text instead of leaving a stale address.
            if (res != null && res.error == SearchResult.ERRORNO.NO_ERROR) {
                adapter.setAddress(res.getAddress());
                adapter.notifyChanged();
            } else {
                adapter.setAddress(getString(R.string.unknown_address));
                adapter.notifyChanged();
            }
        }
    };

    class MyMapLocationListener implements MapLocationListener {

        @Override
        public void success(BDLocation bdLocation) {

            // 修改位置
            if (!isVisible()) {
                return;
            }

            // The marker uses the fix's radius as its accuracy and takes the fix's direction and
            // coordinates.
            locDataBuilder.accuracy(bdLocation.getRadius())
                    .direction(bdLocation.getDirection())
                    .latitude(bdLocation.getLatitude())
                    .longitude(bdLocation.getLongitude());
            baiduMap.setMyLocationData(locDataBuilder.build());

            // 在准备移动的状态下，移动中心点
            if (needToMoveCamera) {
                // Cleared so only one recentre happens per request; later fixes only move the
                // location marker and keep the centre the user chose.
                needToMoveCamera = false;

                LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                // Setting the centre here lets an application be sent right after locating,
                // without waiting for the map to report a finished pan.
                centerLatLng = ll;
                MapStatus.Builder builder = new MapStatus.Builder();
                // The recentre always zooms to level 16, whatever zoom the user had before.
                builder.target(ll).zoom(16.0f);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                // 获取地址信息
                mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(centerLatLng));
            }

        }

        @Override
        public void fail(String err) {
        }
    }

    private void prepareNotifier() {
        adapter = new SiteNotifierAdapter(this);
        // Checks run in order: an empty reason shows a toast first, then a missing centre shows
        // the still-positioning toast, and only then is the request sent.
        adapter.setApplyListener(reason -> {
            if (TextUtils.isEmpty(reason)) {
                showToast(getString(R.string.site_apply_reason_not_null));
                return;
            }

            if(centerLatLng == null) {
                showToast(getString(R.string.site_apply_positioning));
                return;
            }
            // The emitted value is ignored. An error shows the resolved network message and keeps
            // the activity open. Completion shows the received toast and finishes. The
            // subscription ends at DESTROY.
            RxUtils.requestNetwork(bikeService.applyForSites(Glob.token,
                                    centerLatLng.latitude,
                                    centerLatLng.longitude,
                    reason, true))
            .compose(RxUtils.applySchedulers())
            .compose(bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(aBoolean -> RxUtils.emptyOnNext(),
                    throwable -> showToast(NetworkError.resolveNormalNetworkThrowable(throwable)),
                    () -> {
                       showToast(getString(R.string.site_apply_application_received));
                       finish();
                    });
        });

        notifierLayout.setAdapter(adapter);
        // The panel is fixed in place and cannot be dragged by the user.
        notifierLayout.setDraggable(false);
    }
}

/*
 * Lets the user search for a place by typed keyword and return its coordinates to the calling
 * screen. A location client reports the device position every few seconds, updating the
 * current-address label and the city used to scope searches; each text change sends a suggestion
 * request whose result callback refills the list shown by SuggestionAdapter. Tapping a suggestion
 * sets RESULT_OK with the chosen coordinates under KEY_CLICK_LOCATION and finishes. onDestroy
 * stops the location client and destroys the suggestion search.
 */
package com.norrerix.uqbike.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.adapter.SuggestionAdapter;
import com.norrerix.uqbike.base.BaseActivity;
import com.norrerix.uqbike.util.ToolbarBuilder;

import java.util.ArrayList;
import java.util.List;

public class SearchStationActivity extends BaseActivity {
    @BindView(R.id.searchView) SearchView searchView;
    @BindView(R.id.recycler_locations) RecyclerView recyclerLocations;
    @BindView(R.id.text_current_location) TextView textCurrentLocation;
    @BindView(R.id.appbar) AppBarLayout appbar;
    @BindView(R.id.toolbar) Toolbar toolbar;
    /**
     * Extra key under which the caller reads the tapped suggestion's coordinates from the result
     * intent.
     */
    public static final String KEY_CLICK_LOCATION = "CLICK_LOCATION";
    /**
     * Default search city, replaced by the city of each location fix; a fix without a city sets it
     * to the empty string.
     */
    private String city = "北京";
    private SuggestionAdapter adapter;
    private SuggestionSearch mSuggestionSearch;
    /**
     * Results only follow requests made from text changes, which happen after onCreate has created
     * this list and the adapter built on it.
     */
    private List<SuggestionResult.SuggestionInfo> suggestionInfo;
    private OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult res) {
            // A null result, or one with no suggestions, leaves the current list as it is rather
            // than clearing it.
            if(res == null || res.getAllSuggestions() == null){
                return;
            }
            suggestionInfo.clear();
            suggestionInfo.addAll(res.getAllSuggestions());
            adapter.notifyDataSetChanged();
        }
    };
    public LocationClient mLocationClient = null;
    private MyLocationListener myListener = new MyLocationListener();
    private LocationClientOption option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_station);
        ButterKnife.bind(this);
        initView();
        // The listener and options are set before start, so the first fix reaches myListener with
        // these settings.
        mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        mLocationClient.registerLocationListener( myListener );
        initLocation();
        mLocationClient.setLocOption(option);
        mLocationClient.start();
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(listener);
        suggestionInfo = new ArrayList<>();
        adapter = new SuggestionAdapter(this, suggestionInfo);
        adapter.setItemClickListener(latLng -> {
            Intent intent = new Intent();
            intent.putExtra(KEY_CLICK_LOCATION, latLng);
            setResult(RESULT_OK, intent);
            finish();
        });
        recyclerLocations.setLayoutManager(new LinearLayoutManager(this));
        recyclerLocations.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerLocations.setAdapter(adapter);
    }

    //设置相关参数
    private void initLocation(){
        // mLocationClient must already exist here, because the method applies the options to it at
        // the end.
        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度

        option.setCoorType("bd09ll");//设置返回经纬度坐标类型

        // Requests a fix every 3000 ms, so the address label and city keep refreshing while the
        // screen is open.
        option.setScanSpan(3000);//设置发起定位请求的间隔，单位ms

        option.setIsNeedAddress(true);//设置是否需要地址信息

        option.setOpenGps(true);//设置是否使用gps

        option.setLocationNotify(true);//设置是否当GPS有效时输出GPS结果

        option.setIsNeedLocationDescribe(true);//设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到

        option.setIgnoreKillProcess(false);//设置是否在stop的时候不杀死定位进程

        option.SetIgnoreCacheException(false);//设置是否忽略Crash信息

        option.setEnableSimulateGps(false);//设置是否允许gps仿真结果

        option.setNeedDeviceDirect(true);

        mLocationClient.setLocOption(option);

    }

    @Override
    protected void onDestroy() {
        // Unregistering and stopping come before the fields are nulled, since both calls need the
        // client and the listener.
        mLocationClient.unRegisterLocationListener(myListener);
        mLocationClient.stop();
        mLocationClient=null;
        myListener = null;
        mSuggestionSearch.destroy();
        super.onDestroy();
    }

    private void initView() {
        new ToolbarBuilder(this)
                .setBackable(true)
                .build();


        searchView.setIconifiedByDefault(true);
        // Expands and focuses the search field so typing can start at once without tapping the
        // icon.
        searchView.onActionViewExpanded();

        searchView.requestFocus();
        searchView.setSubmitButtonEnabled(false);
        searchView.setFocusable(true);
        searchView.setIconified(false);
        searchView.requestFocusFromTouch();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the default SearchView handling;
                // suggestions come only from text changes.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // No request is sent while the activity is finishing, as onDestroy will destroy
                // the suggestion search.
                if (isFinishing() || newText == null || city == null) {
                    return false;
                }
                // Clearing the query empties the list locally instead of sending a request with an
                // empty keyword.
                if (TextUtils.isEmpty(newText)) {
                    suggestionInfo.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    // Each keystroke sends a request scoped to the current city; answers arrive
                    // through listener.
                    mSuggestionSearch.requestSuggestion(new SuggestionSearchOption()
                            .keyword(newText).city(city));
                }
                return false;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 实现定位回调
     */
    private class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Posting to the UI thread keeps the TextView update and the write to city on the main
            // thread, where onQueryTextChange reads city.
            runOnUiThread(() -> {
                textCurrentLocation.setText("当前位置: " + bdLocation.getAddrStr());
                city = bdLocation.getCity() == null ? "" : bdLocation.getCity();
            });
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }

    }
}

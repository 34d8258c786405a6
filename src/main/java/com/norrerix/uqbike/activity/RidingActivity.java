/*
 * Drives the screen of one ride between the activity lifecycle and RidingPresenter. onCreate
 * injects the presenter, seeds a VehicleState from the serial number and subscribes. onStart and
 * onStop start and stop the status poll together with a one-minute panel refresh. Presenter
 * callbacks update the notifier adapter and close the operating dialog. A return goes showBill,
 * returnVehicle, returnVehicleSuccess, getLastRecord, then RecordDetailActivity. The rideOver flag
 * keeps the poll stopped after the end, and destroyed makes late callbacks no-ops.
 */
package com.norrerix.uqbike.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.MenuItem;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.salmonzhg.nostalgia.core.annotation.Receive;
import com.solrenix.notifierlayout.NotifierLayout;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.R;
import com.norrerix.uqbike.activity.component.DaggerRidingComponent;
import com.norrerix.uqbike.activity.module.RidingModule;
import com.norrerix.uqbike.adapter.RidingNotifierAdapter;
import com.norrerix.uqbike.base.BaseMapActivity;
import com.norrerix.uqbike.contract.RidingContract;
import com.norrerix.uqbike.custom.BillingDetailsBottomSheep;
import com.norrerix.uqbike.custom.CarOperatingDialog;
import com.norrerix.uqbike.custom.CustomerPhoneCallDialog;
import com.norrerix.uqbike.model.entity.AgentInfo;
import com.norrerix.uqbike.model.entity.Bike;
import com.norrerix.uqbike.model.entity.RidingRecord;
import com.norrerix.uqbike.model.entity.Station;
import com.norrerix.uqbike.model.entity.VehicleState;
import com.norrerix.uqbike.presenter.RidingPresenter;
import com.norrerix.uqbike.util.DateUtils;
import com.norrerix.uqbike.util.ToolbarBuilder;


import java.text.ParseException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * The ride in progress of the bike "carSerialNO". The panel at the bottom shows time, fee, mileage
 * and battery from the status poll, and offers temporary stop / continue and return; the return
 * first shows the bill. The presenter runs each operation (network first or Bluetooth first) and
 * answers through the RidingContract.View callbacks, which close the operating dialog. Stations
 * near the phone are drawn on the map; a tap shows their photos.
 */
public class RidingActivity extends BaseMapActivity implements RidingContract.View {

    /**
     * The intent must carry this extra as a non-empty string, or onCreate finishes at once.
     */
    static final String EXTRA_CAR_SERIAL_NO = "carSerialNO";

    /**
     * The panel computes the minutes ridden each time it is refreshed.
     */
    private static final long TICK_MILLIS = 60 * 1000L;

    /**
     * Set by the Dagger component in onCreate, before any presenter call.
     */
    @Inject
    RidingPresenter presenter;

    private NotifierLayout notifierLayout;
    private RidingNotifierAdapter adapter;
    private CarOperatingDialog operatingDialog;

    private String carSerialNO;
    /**
     * Only the machine number is known at first; the status poll replaces it with the real state.
     */
    private VehicleState vehicleState;

    /**
     * The station each marker shown stands for.
     */
    private final Map<Marker, Station> stationMarkers = new HashMap<>();

    /**
     * Set by mapInitialized; location fixes request stations only after it.
     */
    private boolean mapLoaded;
    /**
     * Set before the station request is made, so only the first fix after the map loads asks for
     * stations, even if that request fails.
     */
    private boolean stationsLoaded;
    /**
     * True between startStatus and stopStatus; the network receiver restarts the poll only while
     * it is set.
     */
    private boolean statusUpdating;
    /**
     * Set once the bike is returned (or the server ended the order): no more polling, and the
     * ride record closes this screen.
     */
    private boolean rideOver;
    /**
     * Set first in onDestroy, so location and error callbacks arriving afterwards return early.
     */
    private boolean destroyed;

    /**
     * The panel refresh runs on the main thread, where the adapter is touched.
     */
    private final Handler tickHandler = new Handler(Looper.getMainLooper());
    /**
     * Refreshes the panel and posts itself again, so it repeats every minute until its callbacks
     * are removed.
     */
    private final Runnable tickTask = new Runnable() {
        @Override
        public void run() {
            adapter.notifyChanged();
            tickHandler.postDelayed(this, TICK_MILLIS);
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_riding);
        new ToolbarBuilder(this).setActivityName(getString(R.string.riding_title)).setBackable(true).build();

        // Injection has to come before the serial-number check, because onDestroy calls
        // presenter.unsubscribe even when onCreate finishes early.
        DaggerRidingComponent.builder()
                .applicationComponent(ApplicationComponent.Instance.get())
                .ridingModule(new RidingModule(this))
                .build()
                .inject(this);

        carSerialNO = getIntent().getStringExtra(EXTRA_CAR_SERIAL_NO);
        // The early return leaves vehicleState null, so onStart never starts a poll for an
        // activity that is finishing.
        if (TextUtils.isEmpty(carSerialNO)) {
            finish();
            return;
        }
        // Gson fills a VehicleState from a JSON object holding only machineNO, so every other
        // field is left unset by the JSON.
        JsonObject seed = new JsonObject();
        seed.addProperty("machineNO", carSerialNO);
        vehicleState = new Gson().fromJson(seed, VehicleState.class);

        notifierLayout = (NotifierLayout) findViewById(R.id.notifierLayout);
        findViewById(R.id.image_locate).setOnClickListener(v -> {
            needToMoveCamera = true;
            presenter.locateNow();
        });
        findViewById(R.id.button_feedback).setOnClickListener(v -> {
            Intent intent = new Intent(this, FeedbackActivity.class);
            intent.putExtra(FeedbackActivity.BUNDLE_MACHINE_NO, carSerialNO);
            startActivity(intent);
        });
        findViewById(R.id.button_contact).setOnClickListener(v -> contactCustomer());
        prepareNotifier();

        // The presenter is subscribed before its first request.
        presenter.subscribe();
        // A temporary stop still running when the screen opens shows at once.
        presenter.getParkingRecord(true);
    }

    private void prepareNotifier() {
        adapter = new RidingNotifierAdapter(this);
        adapter.setMachineNo(carSerialNO);
        // Temporary stop and continue show the operating dialog first; their success or error
        // callbacks dismiss it.
        adapter.setTempStopListener(() -> {
            showOperating(getString(R.string.riding_temp_stopping));
            presenter.temporaryStop();
        });
        adapter.setKeepGoingListener(() -> {
            showOperating(getString(R.string.riding_continuing));
            presenter.continueRide();
        });
        // Returning does not act at once; it first shows the bill, whose own button starts the
        // return.
        adapter.setReturnBikeListener(this::showBill);
        notifierLayout.setAdapter(adapter);
        notifierLayout.showNotifier();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A ride that has already ended is not polled again when the screen comes back into view.
        if (vehicleState != null && !rideOver) {
            startStatus();
        }
    }

    @Override
    protected void onStop() {
        // The poll and ticker stop whenever the screen is not visible; onStart restarts both.
        stopStatus();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // destroyed is set before unsubscribing, so callbacks from work being disposed are
        // ignored.
        destroyed = true;
        tickHandler.removeCallbacks(tickTask);
        // Disposes the poll and any running operation (whose callbacks are ignored from now on).
        presenter.unsubscribe();
        super.onDestroy();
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

    private void startStatus() {
        statusUpdating = true;
        presenter.startUpdatingStatus(vehicleState);
        // Removing any pending tick first keeps repeated starts from stacking several refresh
        // chains.
        tickHandler.removeCallbacks(tickTask);
        tickHandler.postDelayed(tickTask, TICK_MILLIS);
    }

    private void stopStatus() {
        statusUpdating = false;
        // The presenter is checked for null before it is stopped.
        if (presenter != null) {
            presenter.stopUpdatingStatus();
        }
        tickHandler.removeCallbacks(tickTask);
    }

    private void endRide() {
        // rideOver is set before the poll stops, so a later onStart cannot start it again.
        rideOver = true;
        stopStatus();
    }

    //  ============================   ============================BaseContextView

    @Override
    public void showDialog(DialogFragment dialogFragment) {
        super.showDialog(dialogFragment);
    }

    //  ============================   ============================操作中
    private void showOperating(String tip) {
        // Any earlier operating dialog is closed first, so at most one is showing.
        dismissOperating();
        operatingDialog = new CarOperatingDialog();
        operatingDialog.setTipText(tip);
        showDialog(operatingDialog);
    }

    private void dismissOperating() {
        // A dialog that was shown has its fragment manager set, even before the show has run.
        if (operatingDialog != null && operatingDialog.getFragmentManager() != null) {
            operatingDialog.dismissAllowingStateLoss();
        }
        // The reference is dropped even when the dialog was never shown.
        operatingDialog = null;
    }

    //  ============================   ============================地图
    @Override
    protected void mapInitialized() {
        mapLoaded = true;
        // The first fix is asked for only once both location permissions are granted; a refusal
        // shows the default denial dialog.
        checkPermissions(() -> presenter.locateNow(),
                (denied, granted) -> showDefaultPermissionDeniedDialog(denied),
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Override
    public void displayLocatePosition(BDLocation location) {
        // A fix delivered after onDestroy is not drawn.
        if (destroyed) {
            return;
        }
        super.displayLocatePosition(location);
        // The stations to return to are those near the first fix.
        if (mapLoaded && !stationsLoaded) {
            stationsLoaded = true;
            presenter.getNearParkingPoint(location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    public void displayNearStations(List<Station> list) {
        // Old markers are removed before new ones are added; a null list leaves the map with no
        // stations.
        for (Marker marker : stationMarkers.keySet()) {
            marker.remove();
        }
        stationMarkers.clear();
        if (list == null) {
            return;
        }
        // One icon is shared by all markers.
        BitmapDescriptor icon = BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_station);
        for (Station station : list) {
            MarkerOptions options = new MarkerOptions()
                    .position(new LatLng(station.getLat(), station.getLng()))
                    .icon(icon);
            // The added overlay is cast to Marker, so onMarkerClick can find its station through
            // the map.
            stationMarkers.put((Marker) baiduMap.addOverlay(options), station);
        }
    }

    @Override
    public void displayNearBikes(List<Bike> bikes) {
        // Other bikes are not shown during a ride.
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Taps on markers that are not stations return false, leaving them unhandled here.
        Station station = stationMarkers.get(marker);
        if (station != null) {
            presenter.getImagesByPointId(station);
            return true;
        }
        return false;
    }

    //  ============================   ============================骑行状态
    @Override
    public void updateRidingStatus(RidingRecord ridingRecord, VehicleState vehicleState) {
        // The real state (generation, battery) replaces the one built from the machine number;
        // the running poll goes on.
        this.vehicleState = vehicleState;
        presenter.startUpdatingStatus(vehicleState);
        adapter.setRidingRecord(ridingRecord);
        adapter.setVehicleState(vehicleState);
        adapter.notifyChanged();
        notifierLayout.showNotifier();
    }

    @Override
    public void noRecord(String msg) {
        // The ride no longer exists.
        dismissOperating();
        // The ride is marked over before finishing, so the poll stops and onStart cannot restart
        // it.
        endRide();
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
        finish();
    }

    @Override
    public void onAbnormalMsgShow(String msg) {
        // Null when an operation is disposed.
        if (destroyed) {
            return;
        }
        dismissOperating();
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
    }

    @Override
    public void temporaryStopSuccess(boolean hasStop, String startTime) {
        // The callback brings the state: hasStop true shows the stopped state with its start time,
        // and false shows riding on.
        dismissOperating();
        adapter.setRidingState(hasStop ? RidingNotifierAdapter.STATE_TEMPORARY_STOP
                : RidingNotifierAdapter.STATE_KEEP_GOING);
        if (hasStop) {
            adapter.setTempStartTime(startTime);
        }
        adapter.notifyChanged();
    }

    @Override
    public void continueRideSuccess() {
        dismissOperating();
        adapter.setRidingState(RidingNotifierAdapter.STATE_KEEP_GOING);
        adapter.notifyChanged();
    }

    //  ============================   ============================还车
    /**
     * The bill of the ride so far; its return button starts the return. Reachable only once the
     * poll has delivered the ride record.
     */
    private void showBill() {
        RidingRecord record = adapter.getRidingRecord();
        // There is no bill before the poll has delivered a record.
        if (record == null) {
            return;
        }
        BillingDetailsBottomSheep sheet = new BillingDetailsBottomSheep();
        // The fee is formatted with two decimals in the default locale, for example 3.5 becomes
        // "3.50".
        sheet.setMoney(String.format("%.2f", record.getFee()));
        sheet.setTime(getString(R.string.riding_minutes, ridingMinutes(record)));
        sheet.setMileage(getString(R.string.riding_mileage, String.valueOf(record.getMileage())));
        sheet.setVehicleState(vehicleState);
        sheet.setReturnBikeListener(() -> {
            showOperating(getString(R.string.riding_returning));
            presenter.returnVehicle();
        });
        showDialog(sheet);
    }

    /**
     * Minutes since the ride started, rounded up as the panel does.
     */
    private int ridingMinutes(RidingRecord record) {
        try {
            long time = System.currentTimeMillis() - DateUtils.stringToLong(record.getStartTime());
            // Any started minute counts as a whole one: 125000 ms gives 125000 % 60000 = 5000, so
            // 2 + 1 = 3; exactly 120000 ms gives 2. A start time that cannot be parsed gives 0.
            return (int) (time % (1000 * 60) != 0 ? (time / (1000 * 60) + 1) : time / (1000 * 60));
        } catch (ParseException e) {
            return 0;
        }
    }

    @Override
    public void returnVehicleSuccess(double money) {
        dismissOperating();
        // The poll stops before the last record is fetched; getLastRecordSuccess or
        // returnVehicleFail follows.
        endRide();
        showToast(getString(R.string.riding_return_success, money));
        presenter.getLastRecord();
    }

    @Override
    public void getLastRecordSuccess(RidingRecord ridingRecord) {
        Intent intent = new Intent(this, RecordDetailActivity.class);
        // The extra key is used as RecordDetailActivity declares it.
        intent.putExtra(RecordDetailActivity.EXTRA_RECROD, ridingRecord);
        startActivity(intent);
        finish();
    }

    /**
     * Also the error of getLastRecord, after the ride has ended: then the screen closes.
     */
    @Override
    public void returnVehicleFail(int resultCode, String msg) {
        dismissOperating();
        if (!TextUtils.isEmpty(msg)) {
            showToast(msg);
        }
        // Before the end, a failed return keeps the ride screen open so the user can try again.
        if (rideOver) {
            finish();
        }
    }

    /**
     * The balance does not cover the ride: top up (msg is the amount owed, when known).
     */
    @Override
    public void returnVehicleFailWithMoney(String msg) {
        dismissOperating();
        showToast(getString(R.string.riding_balance_low));
        Intent intent = new Intent(this, ChargeActivity.class);
        intent.setAction(ChargeActivity.ACTION_NORMAL);
        try {
            // The amount is passed only when msg parses to a positive number. For example "12.5"
            // passes 12.5, while null, "0" or text that cannot be parsed opens the charge screen
            // without an amount.
            double money = msg == null ? 0 : Double.parseDouble(msg);
            if (money > 0) {
                intent.putExtra(ChargeActivity.KEY_MONEY, money);
            }
        } catch (NumberFormatException ignored) {
        }
        startActivity(intent);
    }

    //  ============================   ============================客服
    @Override
    public void contactCustomer() {
        // An operating dialog still showing is closed before the agent lookup.
        dismissOperating();
        presenter.getAgentInfoByMachineNO(carSerialNO);
    }

    @Override
    public void onAgentInfoResponse(AgentInfo agentInfo) {
        // Null agent: the hotline only.
        CustomerPhoneCallDialog dialog = CustomerPhoneCallDialog.newInstance(agentInfo);
        dialog.setNumberClickListener(this::callPhone);
        showDialog(dialog);
    }

    private void callPhone(String number) {
        // The call starts only after CALL_PHONE is granted; a refusal shows the default denial
        // dialog.
        checkPermissions(() -> startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number))),
                (denied, granted) -> showDefaultPermissionDeniedDialog(denied),
                android.Manifest.permission.CALL_PHONE);
    }

    //  ============================   ============================事件
    /**
     * The server ended the order of this bike: the ride is over as if returned.
     */
    @Receive(tag = Constant.Event.FINISH_ORDER)
    void onFinishOrderReceiver(String order) {
        // Events for other bikes, and repeats after the ride has ended, do nothing.
        if (rideOver || !carSerialNO.equals(order)) {
            return;
        }
        dismissOperating();
        endRide();
        showToast(getString(R.string.riding_order_finished));
        presenter.getLastRecord();
    }

    @Receive(tag = Constant.Event.NETWORK)
    void onNetworkChanged(Boolean connected) {
        // Both null and false count as offline.
        if (!Boolean.TRUE.equals(connected)) {
            showToast(getString(R.string.riding_network_unavailable));
            return;
        }
        // A poll stopped by a network error starts again.
        if (statusUpdating && !rideOver) {
            // The poll is stopped first, so the restart cannot leave two polls running.
            presenter.stopUpdatingStatus();
            presenter.startUpdatingStatus(vehicleState);
        }
    }

    @Receive(tag = Constant.Event.REMOTE_LOGIN)
    void onRemoteLogged() {
        // Being logged in elsewhere sends the user to the login screen and closes the ride screen.
        showToast(getString(R.string.riding_remote_login));
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}

/*
 * Backs the main map screen: it loads nearby stations and bikes, vehicle and station details,
 * booking state, platform and deposit info, messages, user info and geocoding results from
 * BikeService, and hands each result or error to the view. Requests go through RxUtils and
 * applySchedulers, and each subscription joins one CompositeDisposable that unsubscribe clears.
 * Most calls read the shared Glob.token, which subscribe restores from storage. Location fixes
 * arrive through an inner listener registered in the constructor. Booking changes chain into
 * checkIsBooking, which then fetches the booked station.
 */
package com.norrerix.uqbike.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.salmonzhg.nostalgia.core.Nostalgia;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.UqApplication;
import com.norrerix.uqbike.activity.MainActivity;
import com.norrerix.uqbike.contract.MainPageContract;
import com.norrerix.uqbike.model.entity.BookInfo;
import com.norrerix.uqbike.model.entity.LatLng;
import com.norrerix.uqbike.model.entity.Station;
import com.norrerix.uqbike.model.entity.UResponse;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.model.http.NetworkError;
import com.norrerix.uqbike.model.sp.SpUtil;
import com.norrerix.uqbike.operating.MapLocationClient;
import com.norrerix.uqbike.operating.MapLocationListener;
import com.norrerix.uqbike.presenter.component.DaggerPresenterComponent;
import com.norrerix.uqbike.util.ActivityScoped;
import com.norrerix.uqbike.util.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import javax.inject.Inject;

@ActivityScoped
public class MainPagePresenter implements MainPageContract.Presenter {
    private final MainPageContract.View mainView;

    private CompositeDisposable compositeDisposable;

    @Inject
    BikeService bikeService;

    private boolean needRefreshStations;

    @Inject
    MapLocationClient mapLocationClient;
    @Inject
    UqApplication application;
    @Inject
    Gson gson;


    @Inject
    public MainPagePresenter(MainPageContract.View mainView) {
        this.mainView = mainView;
        // Injection must finish first: the next lines use mapLocationClient to register the
        // listener, and it would still be null otherwise.
        DaggerPresenterComponent.builder()
                .applicationComponent(ApplicationComponent.Instance.get())
                .build()
                .inject(this);
        compositeDisposable = new CompositeDisposable();
        mapLocationClient.addResponseListener(new MyMapLocationListener());
    }

    @Override
    public void loadBikeStation(LatLng latlng) {

    }

    @Override
    public void subscribe() {
        // Reads the stored token on the io scheduler. If no token is stored, the emitter returns
        // without emitting or completing, so no callback runs. Otherwise the token goes to
        // Glob.token and completion posts LOGGED. This subscription is not added to
        // compositeDisposable.
        Observable.<Object>create(emitter -> {
            String token = SpUtil.find(Constant.SpKey.TOKEN);
            if (token == null || TextUtils.isEmpty(token)) {
                return;
            }

            Glob.token = token;
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())

                .subscribe(RxUtils.emptyOnNext(), e -> {
                    // Only an exception thrown inside the create block lands here, and it deletes
                    // the stored user.
                    SpUtil.delete(Constant.SpKey.USER);
                }, () -> {
                    Nostalgia.post(Constant.Event.LOGGED);
                });

    }

    @Override
    public void unsubscribe() {
        compositeDisposable.clear();
    }

    public void locateNow() {
        needRefreshStations = true;
        mapLocationClient.LocateNow();
    }

    public com.baidu.mapapi.model.LatLng getLastLocatePosition() {
        // Both coordinates come from getLastLocation, so a location must already have been
        // obtained.
        return new com.baidu.mapapi.model.LatLng(mapLocationClient.getLastLocation().getLatitude(), mapLocationClient.getLastLocation().getLongitude());
    }

    public BDLocation getRawLastLocatePosition() {
        return mapLocationClient.getLastLocation();
    }

    public void getNearParkingPoint(double lat, double lng) {
        // Uses a radius argument of 500. Longitude is passed before latitude here, while
        // getNearBikes passes latitude first.
        RxUtils.requestNetwork(bikeService.getStations(Constant.PLATFORM_ID, lng, lat, 500, true)).compose(RxUtils.applySchedulers())
                .subscribe(mainView::displayNearStations,
                        t -> {
                            mainView.onCommonError(NetworkError.resolveNormalNetworkThrowable(t));
                        },
                        RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }

    public void getNearBikes(double lat, double lng) {
        RxUtils.requestNetwork(bikeService.getNearBike(Constant.PLATFORM_ID, 500, lat, lng, 1)).compose(RxUtils.applySchedulers())
                .subscribe(mainView::displayNearBikes,

                        t -> {
                            mainView.onCommonError(NetworkError.resolveNormalNetworkThrowable(t));
                        },
                        RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }

    public void getRidingVehicle(boolean checkBooking) {
        // Non-null data means a ride is in progress, and its machine number goes to the view. With
        // no ride, noRidingVehicle is sent only when checkBooking is true. Errors are ignored.
        RxUtils.rawRequestNetwork(bikeService.getBorrowing(Glob.token), false).compose(RxUtils.applySchedulers())
                .subscribe(response -> {
                    if (response.getData() != null) {
                        mainView.vehicleIsRiding(response.getData().getMachineNO());
                    } else if (checkBooking) {
                        mainView.noRidingVehicle();
                    }
                }, RxUtils.emptyOnError(), RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }

    @Override
    public void getVehicleInfo(String machineNO) {
        // A success code with data shows the status. A success code without data gives a fixed
        // failure message. Any other code passes on the server's message, and thrown errors are
        // resolved into text.
        RxUtils.rawRequestNetwork(bikeService.getVehicleStateByMachineNO(Glob.token, machineNO)).compose(RxUtils.applySchedulers())
                .subscribe(response -> {
                    if (response.getResultCode() == Constant.NetworkProtocol.SUCCEED) {
                        if (response.getData() != null) {
                            mainView.getStatusSuccess(response.getData());
                        } else {
                            mainView.getStatusFail("终端未上传数据");
                        }
                    } else {
                        mainView.getStatusFail(response.getMessage());
                    }
                }, t -> {
                    mainView.getStatusFail(NetworkError.resolveNormalNetworkThrowable(t));
                }, RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }

    public void getVehicleInStation(int stationId) {
        RxUtils.requestNetwork(bikeService.getVehicleStateByPointId(Constant.PLATFORM_ID,  stationId))
                .compose(RxUtils.applySchedulers())
                .subscribe(mainView::displayBikesInStation, t -> {
                    mainView.loadBikesInStationFailed(NetworkError.resolveNormalNetworkThrowable(t));//请求失败UI反馈
                }, RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }

    public void getPlatformInfo() {
        // Failures are ignored, which leaves any earlier Glob.platformInfo in place.
        RxUtils.requestNetwork(bikeService.getPlatformInfo(Glob.token))
                .compose(RxUtils.applySchedulers())
                .subscribe(info -> Glob.platformInfo = info,
                        RxUtils.emptyOnError(), RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }

    public void getAgentDeposit(BDLocation location) {
        // A null location sends no request.
        if (location == null) return;
        RxUtils.requestNetwork(bikeService.getDepositByLatlng(Glob.token, location.getLatitude(), location.getLongitude()))
                .compose(RxUtils.applySchedulers())
                .subscribe(info -> Glob.agentPlatformInfo = info,
                        RxUtils.emptyOnError(), RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }

    /**
     * Set only when the server returns the success code. A rejected or failed bind leaves it
     * false, so the next bindPush call tries again.
     */
    private boolean hasPushBound = false;
    public void bindPush(String pushId) {
        if (hasPushBound) return;
        String androidClientType = "1";
        RxUtils.rawRequestNetwork(bikeService.bindPush(Glob.token, androidClientType, pushId), false)
                .compose(RxUtils.applySchedulers())
                .subscribe(response -> {
                    if (response.getResultCode() == Constant.NetworkProtocol.SUCCEED) {
                        hasPushBound = true;
                    }
                },RxUtils.reportBugly(), RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }

    public void booking(String carSerialNo) {
        // On completion, checkIsBooking reloads the booking record, so the view's state follows
        // the server's answer.
        RxUtils.requestNetwork(bikeService.bookBike(Glob.token, carSerialNo))
                .compose(RxUtils.applySchedulers())
                .subscribe(RxUtils.emptyOnNext(),
                        e -> mainView.bookingErrMsg(NetworkError.resolveNormalNetworkThrowable(e)),
                        this::checkIsBooking, RxUtils.addToComposite(compositeDisposable));
    }

    public void cancelBooking() {
        // As with booking, completion triggers checkIsBooking to refresh the view state.
        RxUtils.requestNetwork(bikeService.cancelBooking(Glob.token))
                .compose(RxUtils.applySchedulers())
                .subscribe(RxUtils.emptyOnNext(),
                        e -> mainView.bookingErrMsg(NetworkError.resolveNormalNetworkThrowable(e)),
                        this::checkIsBooking, RxUtils.addToComposite(compositeDisposable));
    }

    public void checkIsBooking() {
        // A non-null BookInfo switches the view to the booked layout, shows the booking, and
        // fetches its parking point through getStationById. Null data switches the view back to
        // browse mode.
        RxUtils.rawRequestNetwork(bikeService.getBookingRecord(Glob.token))
                .compose(RxUtils.applySchedulers())
                .subscribe(response -> {
                    Log.i("ddd", "checkIsBooking: response"+response.getData());
                    BookInfo bookInfo = response.getData();
                    if (bookInfo != null) {
                        mainView.onViewTypeChanged(MainActivity.VIEW_TYPE_BOOKED);
                        mainView.hasBooked(bookInfo);
                        getStationById(bookInfo.getParkPointId());
                    } else {
                        mainView.onViewTypeChanged(MainActivity.VIEW_TYPE_BROWSE);
                        mainView.hasNotBooked();
                    }

                }, e -> mainView.bookingErrMsg(NetworkError.resolveNormalNetworkThrowable(e)), RxUtils::emptyOnComplete, RxUtils.addToComposite(compositeDisposable));
    }

    /**
     * Returns the same booking-record request checkIsBooking uses, but unscheduled and
     * unsubscribed, so the caller picks threads and owns disposal.
     */
    public Observable<UResponse<BookInfo>> getBookInfo() {
        return RxUtils.rawRequestNetwork(bikeService.getBookingRecord(Glob.token));
    }

    public void getImagesByPointId(Station station) {
        // The id list is copied into a new ArrayList, or passed as null when the response has no
        // data.
        RxUtils.rawRequestNetwork(bikeService.getPointImageIds(station.getStationId()))
                .compose(RxUtils.applySchedulers())
                .subscribe(response -> mainView.showStationImages(station, response.getData() == null ? null : new ArrayList<>(response.getData())),RxUtils.reportBugly()  , RxUtils::emptyOnComplete, RxUtils.addToComposite(compositeDisposable));
    }

    public void getStationById(int stationId) {
        RxUtils.requestNetwork(bikeService.getStationById(Glob.token, stationId))
                .compose(RxUtils.applySchedulers())
                .subscribe(mainView::displayBookedStation,
                        e -> mainView.bookingErrMsg(NetworkError.resolveNormalNetworkThrowable(e)),RxUtils::emptyOnComplete, RxUtils.addToComposite(compositeDisposable));
    }

    public void getSystemMsg() {
        // PLATFORM_ID is parsed here, so a value that is not an integer throws
        // NumberFormatException before any request.
        RxUtils.requestNetwork(bikeService.getSysMsg(Glob.token, Integer.parseInt(Constant.PLATFORM_ID)))
                .compose(RxUtils.applySchedulers())
                .subscribe(mainView::onSysMsgLoaded,RxUtils.reportBugly()  , RxUtils::emptyOnComplete, RxUtils.addToComposite(compositeDisposable));
    }

    public void getLastPop() {
        // On failure the view still gets onLastPopLoaded(null), the same call a response with no
        // data produces.
        RxUtils.rawRequestNetwork(bikeService.getLastPop(Glob.token, Integer.parseInt(Constant.PLATFORM_ID)))
                .compose(RxUtils.applySchedulers())
                .subscribe(sysMsgUResponse -> mainView.onLastPopLoaded(sysMsgUResponse.getData()),throwable -> {
                    RxUtils.reportBugly().accept(throwable);
                    mainView.onLastPopLoaded(null);
                }  , RxUtils::emptyOnComplete, RxUtils.addToComposite(compositeDisposable));
    }

    public void updateUserInfo() {
        RxUtils.requestNetwork(bikeService.getUserInfo(Glob.token))
                .compose(RxUtils.applySchedulers())
                .subscribe(user -> {
                    Log.i("ddd", "updateUserInfo: "+user.toString());
                    // Replaces the stored user JSON under the same key login writes. The token is
                    // left as it is.
                    SpUtil.saveOrUpdate(Constant.SpKey.USER, gson.toJson(user));
                    mainView.onUserInfoUpdated(user);
                },RxUtils.reportBugly()  , RxUtils::emptyOnComplete, RxUtils.addToComposite(compositeDisposable));
    }

    public void getGeo(double lat, double lng) {
        // Sent with a null token. getGeoFailed always gets a code: the server's result code for a
        // non-success answer, or NetworkError.getErrCode for a thrown error.
        RxUtils.rawRequestNetwork(bikeService.getGeo(null, lat, lng))
                .compose(RxUtils.applySchedulers())
                .subscribe(response -> {
                    if (response.getResultCode() == Constant.NetworkProtocol.SUCCEED) {
                        mainView.getGeoSuccess(response.getData());
                    } else {
                        mainView.getGeoFailed(response.getResultCode(),response.getMessage());
                    }
                },throwable -> {
                    int errCode = NetworkError.getErrCode(throwable);
                    String err = NetworkError.resolveNormalNetworkThrowable(throwable);
                    mainView.getGeoFailed(errCode,err);
                }  , RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }


    class MyMapLocationListener implements MapLocationListener {

        @Override
        public void success(BDLocation location) {
            mainView.displayLocatePosition(location);
            if (needRefreshStations) {
                needRefreshStations = false;
            }
        }

        @Override
        public void fail(String errorMessage) {
            // Failures are only logged, and the view is not told.
            Log.i("ddd", "fail: " + errorMessage);
        }
    }


}

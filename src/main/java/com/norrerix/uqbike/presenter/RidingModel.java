/*
 * Wraps the app's riding actions in RxJava Observables, each a BikeService request, a TbitBle
 * Bluetooth step, or both. The plain server actions (borrow, return, temporary stop, continue
 * riding) send one request and then poll a follow-up query once per second, at most 15 times,
 * until it shows the new state. The *ByBle variants connect to the bike and then lock or unlock it
 * before telling the server. They need a per-machine key that only checkBleSupport fetches into
 * secretKeys, so it has to run first. Location-based calls read the last fix from the injected
 * MapLocationClient.
 */
package com.norrerix.uqbike.presenter;

import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.baidu.location.BDLocation;
import com.norrerix.tbitblesdk.Bike.TbitBle;
import com.norrerix.tbitblesdk.Bike.model.BikeState;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.BleError;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.UqApplication;
import com.norrerix.uqbike.model.entity.AgentInfo;
import com.norrerix.uqbike.model.entity.BorrowResponse;
import com.norrerix.uqbike.model.entity.Geo;
import com.norrerix.uqbike.model.entity.ParkInfo;
import com.norrerix.uqbike.model.entity.RidingRecord;
import com.norrerix.uqbike.model.entity.Station;
import com.norrerix.uqbike.model.entity.StationImage;
import com.norrerix.uqbike.model.entity.UResponse;
import com.norrerix.uqbike.model.entity.VehicleState;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.model.http.NetworkError;
import com.norrerix.uqbike.operating.MapLocationClient;
import com.norrerix.uqbike.operating.MapLocationListener;
import com.norrerix.uqbike.presenter.component.DaggerPresenterComponent;
import com.norrerix.uqbike.util.RxUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class RidingModel implements IRidingModel {

    /**
     * Per-machine BLE keys keyed by machine number, filled only by checkBleSupport and read by the
     * four *ByBle methods. sizeOf is not overridden, so the capacity of 10 counts entries, and the
     * least recently used key drops out first.
     */
    private LruCache<String, String> secretKeys;
    @Inject
    BikeService bikeService;
    @Inject
    MapLocationClient mapLocationClient;
    @Inject
    UqApplication application;


    @Inject
    public RidingModel() {
        DaggerPresenterComponent.builder()
                .applicationComponent(ApplicationComponent.Instance.get())
                .build()
                .inject(this);
        secretKeys = new LruCache<String, String>(10);
    }


    @Override
    public Observable<Pair<VehicleState, RidingRecord>> updatingStatus(String machineNo) {
        return Observable.interval(0, 180, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .flatMap(aLong -> RxUtils.rawRequestNetwork(bikeService.getVehicleStateByMachineNO(Glob.token, machineNo)))
                .flatMap(state -> {
                    return Observable.just(state)
                            .zipWith(RxUtils.requestNetwork(bikeService.getBorrowing(Glob.token)), (vehicleStateUResponse, ridingRecord) -> new Pair<VehicleState, RidingRecord>(vehicleStateUResponse.getData(), ridingRecord));
                })
                .observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<Pair<Integer, UResponse<RidingRecord>>> borrowBike(String machineNO) {
        return RxUtils.rawRequestNetwork(bikeService.borrowBike(Glob.token, machineNO, false))
                .flatMap(new Function<UResponse<RidingRecord>, Observable<Pair<Integer, UResponse<RidingRecord>>>>() {
                    @Override
                    public Observable<Pair<Integer, UResponse<RidingRecord>>> apply(UResponse<RidingRecord> response) throws Exception {
                        return response.getResultCode() == Constant.NetworkProtocol.SUCCEED ? checkHasBorrowRecode()
                                : Observable.error(new NetworkError(response.getErrCode(), response.getMessage(), new Pair<>(response.getData(), ((BorrowResponse<RidingRecord>) response).getMoney())));
                    }
                })
                .compose(RxUtils.applySchedulers());
    }

    /**
     * Polls the borrowing record once per second from tick 0 and pairs each answer with a progress
     * percentage. Answers with null data keep flowing as progress updates. takeUntil also emits
     * the first answer that carries a record, then completes.
     */
    private Observable<Pair<Integer, UResponse<RidingRecord>>> checkHasBorrowRecode() {
        return Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        // Ticks 0 to 14 pass, so at most 15 polls run; tick 15 ends the stream
                        // with NetworkError -100 before a sixteenth request is sent.
                        if (aLong >= 15)
                            throw new NetworkError(-100, "操作超时");
                        else
                            return aLong;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Long, Observable<Pair<Long, UResponse<RidingRecord>>>>() {
                    @Override
                    public Observable<Pair<Long, UResponse<RidingRecord>>> apply(Long aLong) throws Exception {
                        return Observable
                                .just(aLong)
                                .zipWith(RxUtils.rawRequestNetwork(bikeService.getBorrowing(Glob.token)), new BiFunction<Long, UResponse<RidingRecord>, Pair<Long, UResponse<RidingRecord>>>() {
                                    @Override
                                    public Pair<Long, UResponse<RidingRecord>> apply(Long aLong, UResponse<RidingRecord> ridingRecordBorrowResponse) throws Exception {
                                        return new Pair<>(aLong, ridingRecordBorrowResponse);
                                    }
                                });
                    }
                })
                .map(new Function<Pair<Long, UResponse<RidingRecord>>, Pair<Integer, UResponse<RidingRecord>>>() {
                    @Override
                    public Pair<Integer, UResponse<RidingRecord>> apply(Pair<Long, UResponse<RidingRecord>> longBorrowResponsePair) throws Exception {
                        // Maps ticks 0..14 to 0..93. For example, tick 6 gives 6 × 6.667 = 40, and
                        // tick 14 gives 93.3, truncated to 93, so this formula never yields 100.
                        int progress = (int) (longBorrowResponsePair.first * (100F / 15));
                        return new Pair<>(progress, longBorrowResponsePair.second);
                    }
                })
                .takeUntil(new Predicate<Pair<Integer, UResponse<RidingRecord>>>() {
                    @Override
                    public boolean test(Pair<Integer, UResponse<RidingRecord>> integerBorrowResponsePair) throws Exception {
                        // Polling stops at the first response whose data is non-null.
                        return integerBorrowResponsePair.second.getData() != null;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<Integer> borrowBikeByBle(final String machineNO) {
        // Read fresh on each call, so a key evicted since checkBleSupport ran also yields null.
        String secretKey = secretKeys.get(machineNO);
        if (secretKey == null || TextUtils.isEmpty(secretKey))
            return null;
        return Observable.create(new BleConnectOnSubscribe(Constant.ConnectTidProcessor.genTid(machineNO), secretKey))
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Integer, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(Integer i) throws Exception {
                        BikeState state = TbitBle.getState();
                        // Continues when TbitBle has no state or the first system-state entry is
                        // 1; any other value fails with NetworkError -101 before the server is
                        // contacted.
                        if (state == null || state.getSystemState()[0] == 1)
                            return Observable.just(i);
                        return Observable.error(new NetworkError(-101, "车辆已为解锁状态"));
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<UResponse<RidingRecord>>>() {
                    @Override
                    public Observable<UResponse<RidingRecord>> apply(Integer integer) throws Exception {
                        return RxUtils.rawRequestNetwork(bikeService.borrowBike(Glob.token, machineNO, true));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<UResponse<RidingRecord>, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(UResponse<RidingRecord> response) throws Exception {
                        return response.getResultCode() == Constant.NetworkProtocol.SUCCEED ? Observable.create(new BleUnlockOnSubscribe())
                                : Observable.error(new NetworkError(response.getErrCode(), response.getMessage(), new Pair<>(response.getData(), ((BorrowResponse<RidingRecord>) response).getMoney())));
                    }
                });
    }


    @Override
    public Observable<BorrowResponse<RidingRecord>> returnVehicle() {
        return RxUtils.rawRequestNetwork(bikeService.returnBike(Glob.token, null, null, null, true))
                .flatMap(new Function<UResponse<String>, Observable<BorrowResponse<RidingRecord>>>() {
                    @Override
                    public Observable<BorrowResponse<RidingRecord>> apply(UResponse<String> response) throws Exception {

                        return response.getResultCode() == Constant.NetworkProtocol.SUCCEED ? checkHasNotBorrowRecode()
                                : Observable.error(new NetworkError(response.getErrCode(), response.getMessage(), response.getData()));
                    }
                })
                .compose(RxUtils.applySchedulers());

    }

    /**
     * Polls getBorrowing each second for ticks 0–14. The predicate given to
     * RxUtils.takeUntilAndFilter matches a SUCCEED response with no record, and tick 15 fails with
     * -100. The final cast needs the responses to be BorrowResponse instances at run time, else a
     * ClassCastException ends the stream.
     */
    private Observable<BorrowResponse<RidingRecord>> checkHasNotBorrowRecode() {
        return Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        if (aLong >= 15)
                            throw new NetworkError(-100, "操作超时");
                        else
                            return aLong;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Long, Observable<UResponse<RidingRecord>>>() {
                    @Override
                    public Observable<UResponse<RidingRecord>> apply(Long aLong) throws Exception {
                        return RxUtils.rawRequestNetwork(bikeService.getBorrowing(Glob.token));
                    }
                })
                .compose(RxUtils.<UResponse<RidingRecord>>takeUntilAndFilter(new Predicate<UResponse<RidingRecord>>() {
                    @Override
                    public boolean test(UResponse<RidingRecord> response) throws Exception {
                        return response.getResultCode() == Constant.NetworkProtocol.SUCCEED && response.getData() == null;
                    }
                }))
                .map(new Function<UResponse<RidingRecord>, BorrowResponse<RidingRecord>>() {
                    @Override
                    public BorrowResponse<RidingRecord> apply(UResponse<RidingRecord> response) throws Exception {
                        return (BorrowResponse<RidingRecord>) response;
                    }
                });
    }

    @Override
    public Observable<Boolean> checkBleSupport(final String machineNO) {
        String secretKey = secretKeys.get(machineNO);
        if (secretKey != null && !TextUtils.isEmpty(secretKey))
            return Observable.just(true);

        return RxUtils.rawRequestNetwork(bikeService.getBleSecretKey(Glob.token, machineNO))
                .compose(RxUtils.<UResponse<String>>applySchedulers())
                .map(new Function<UResponse<String>, Boolean>() {
                    @Override
                    public Boolean apply(UResponse<String> response) throws Exception {
                        String secretKey = response.getData();
                        // LruCache rejects null values
                        if (secretKey != null)
                            secretKeys.put(machineNO, secretKey);
                        return secretKey != null;
                    }
                });

    }

    @Override
    public Observable<BorrowResponse<RidingRecord>> returnBikeByBle(String machineNO) {
        String secretKey = secretKeys.get(machineNO);
        if (secretKey == null || TextUtils.isEmpty(secretKey))
            return null;

        return Observable.create(new BleConnectOnSubscribe(Constant.ConnectTidProcessor.genTid(machineNO), secretKey))
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Integer, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(Integer integer) throws Exception {
                        return Observable.create(new BleLockOnSubscribe());
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Integer, Observable<UResponse<String>>>() {
                    @Override
                    public Observable<UResponse<String>> apply(Integer integer) throws Exception {
                        return finishOrderByBle();
                    }
                })
                .flatMap(new Function<UResponse<String>, Observable<BorrowResponse<RidingRecord>>>() {
                    @Override
                    public Observable<BorrowResponse<RidingRecord>> apply(UResponse<String> response) throws Exception {
                        return response.getResultCode() == Constant.NetworkProtocol.SUCCEED ? checkHasNotBorrowRecode()
                                : Observable.error(new NetworkError(response.getErrCode(), response.getMessage(), response.getData()));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends the return with the BLE flag and the last known latitude and longitude.
     * getLastLocation must not return null here, or a NullPointerException thrown inside the
     * calling flatMap ends the stream.
     */
    private Observable<UResponse<String>> finishOrderByBle() {
        return RxUtils.rawRequestNetwork(bikeService.returnBike(Glob.token, true
                , mapLocationClient.getLastLocation().getLatitude()
                , mapLocationClient.getLastLocation().getLongitude(), true)).compose(RxUtils.applySchedulers());
    }

    @Override
    public Observable<ParkInfo> temporaryStop() {
        return RxUtils.rawRequestNetwork(bikeService.temporaryPark(Glob.token, false))
                .flatMap(new Function<UResponse<ParkInfo>, Observable<ParkInfo>>() {
                    @Override
                    public Observable<ParkInfo> apply(UResponse<ParkInfo> response) throws Exception {
                        return response.getResultCode() == Constant.NetworkProtocol.SUCCEED ? checkIfTempStopSucceed()
                                : Observable.error(new NetworkError(response.getErrCode(), response.getMessage()));
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends ParkInfo>>() {
                    @Override
                    public ObservableSource<? extends ParkInfo> apply(Throwable throwable) throws Exception {
                        return NetworkError.getErrCode(throwable) == -3030 ? checkIfTempStopSucceed() : Observable.error(throwable);
                    }
                }).compose(RxUtils.applySchedulers());
    }

    @Override
    public Observable<ParkInfo> checkIfTempStopSucceed() {
        return Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        if (aLong >= 15)
                            throw new NetworkError(-100, "操作超时");
                        else
                            return aLong;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Long, Observable<UResponse<ParkInfo>>>() {
                    @Override
                    public Observable<UResponse<ParkInfo>> apply(Long aLong) throws Exception {
                        return RxUtils.rawRequestNetwork(bikeService.getParkingRecord(Glob.token));
                    }
                }).compose(RxUtils.<UResponse<ParkInfo>>takeUntilAndFilter(new Predicate<UResponse<ParkInfo>>() {
                    @Override
                    public boolean test(UResponse<ParkInfo> data) throws Exception {
                        return data.getResultCode() == Constant.NetworkProtocol.SUCCEED && data.getData() != null;
                    }
                }))
                .map(new Function<UResponse<ParkInfo>, ParkInfo>() {
                    @Override
                    public ParkInfo apply(UResponse<ParkInfo> response) throws Exception {
                        return response.getData();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<Boolean> tempStopByBle(final String machineNO) {
        String secretKey = secretKeys.get(machineNO);
        if (secretKey == null || TextUtils.isEmpty(secretKey))
            return null;

        return Observable.create(new BleConnectOnSubscribe(Constant.ConnectTidProcessor.genTid(machineNO), secretKey))
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(Object integer) throws Exception {
                        return Observable.create(new BleLockOnSubscribe());
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Object, Observable<UResponse<ParkInfo>>>() {
                    @Override
                    public Observable<UResponse<ParkInfo>> apply(Object integer) throws Exception {
                        return RxUtils.rawRequestNetwork(bikeService.temporaryPark(Glob.token, true));
                    }
                })
                .flatMap(new Function<UResponse<ParkInfo>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(UResponse<ParkInfo> response) throws Exception {
                        return response.getResultCode() == Constant.NetworkProtocol.SUCCEED ? Observable.just(true)
                                : Observable.error(new NetworkError(response.getErrCode(), response.getMessage()));
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<Boolean> continueRide() {
        return RxUtils.rawRequestNetwork(bikeService.continueRide(Glob.token, false))
                .flatMap(new Function<UResponse<ParkInfo>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(UResponse<ParkInfo> response) throws Exception {
                        return response.getResultCode() == Constant.NetworkProtocol.SUCCEED ? checkIfContinueUseSucceed()
                                : Observable.error(new NetworkError(response.getErrCode(), response.getMessage()));
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Boolean>>() {
                    @Override
                    public ObservableSource<? extends Boolean> apply(Throwable throwable) throws Exception {
                        return NetworkError.getErrCode(throwable) == -3011 ? checkIfContinueUseSucceed() : Observable.error(throwable);
                    }
                }).compose(RxUtils.applySchedulers());
    }


    /**
     * Same polling as checkIfTempStopSucceed, but the predicate matches a SUCCEED response whose
     * ParkInfo is null, and that response is mapped to true.
     */
    private Observable<Boolean> checkIfContinueUseSucceed() {
        return Observable
                .interval(0, 1, TimeUnit.SECONDS)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        if (aLong >= 15)
                            throw new NetworkError(-100, "操作超时");
                        else
                            return aLong;
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Long, Observable<UResponse<ParkInfo>>>() {
                    @Override
                    public Observable<UResponse<ParkInfo>> apply(Long aLong) throws Exception {
                        return RxUtils.rawRequestNetwork(bikeService.getParkingRecord(Glob.token));
                    }
                }).compose(RxUtils.<UResponse<ParkInfo>>takeUntilAndFilter(new Predicate<UResponse<ParkInfo>>() {
                    @Override
                    public boolean test(UResponse<ParkInfo> data) throws Exception {
                        return data.getResultCode() == Constant.NetworkProtocol.SUCCEED && data.getData() == null;
                    }
                }))
                .map(new Function<UResponse<ParkInfo>, Boolean>() {
                    @Override
                    public Boolean apply(UResponse<ParkInfo> response) throws Exception {
                        return true;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public Observable<Boolean> continueRideByBle(final String machineNO) {
        String secretKey = secretKeys.get(machineNO);
        if (secretKey == null || TextUtils.isEmpty(secretKey))
            return null;

        return Observable.create(new BleConnectOnSubscribe(Constant.ConnectTidProcessor.genTid(machineNO), secretKey))
                .subscribeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<Object, Observable<Integer>>() {
                    @Override
                    public Observable<Integer> apply(Object integer) throws Exception {
                        return Observable.create(new BleUnlockOnSubscribe());
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Function<Object, Observable<UResponse<ParkInfo>>>() {
                    @Override
                    public Observable<UResponse<ParkInfo>> apply(Object o) throws Exception {
                        return RxUtils.rawRequestNetwork(bikeService.continueRide(Glob.token, true));
                    }
                })
                .flatMap(new Function<UResponse<ParkInfo>, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> apply(UResponse<ParkInfo> response) throws Exception {
                        return response.getResultCode() == Constant.NetworkProtocol.SUCCEED ? Observable.just(true)
                                : Observable.error(new NetworkError(response.getErrCode(), response.getMessage()));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<ParkInfo> getParkingRecord() {
        return RxUtils.requestNetwork(bikeService.getParkingRecord(Glob.token)).compose(RxUtils.applySchedulers());
    }


    @Override
    public Observable<RidingRecord> getLastRecord() {
        return RxUtils.requestNetwork(bikeService.getRideRecordPagely(Glob.token, 1, 1))
                .map(new Function<List<RidingRecord>, RidingRecord>() {
                    @Override
                    public RidingRecord apply(List<RidingRecord> records) throws Exception {
                        return records.get(0);
                    }
                })
                .compose(RxUtils.applySchedulers());
    }

    @Override
    public Observable<List<Station>> getNearParkingPoint(double lat, double lng) {
        return RxUtils
                .requestNetwork(bikeService.getStations(Constant.PLATFORM_ID, lng, lat, 500, true))
                .compose(RxUtils.applySchedulers());
    }

    @Override
    public Observable<UResponse<Boolean>> checkInParkPoint(String machineNO) {
        return RxUtils.rawRequestNetwork(bikeService.checkInParkPoint(
                Glob.token
                , mapLocationClient.getLastLocation().getLatitude()
                , mapLocationClient.getLastLocation().getLongitude(), machineNO, true))
                .compose(RxUtils.applySchedulers());
    }

    @Override
    public Observable<Boolean> isCanReturnBike() {
        return RxUtils.requestNetwork(bikeService.isCanReturnBike(Glob.token,
                mapLocationClient.getLastLocation().getLatitude(), mapLocationClient.getLastLocation().getLongitude()))
                .compose(RxUtils.applySchedulers());
    }

    @Override
    public Observable<String> sendControlCommand(String machineNO, String paramName) {
        return sendCommand(machineNO, "control", paramName);
    }

    private Observable<String> sendCommand(String machineNO, String controlType, String paramName) {
        return RxUtils.requestNetwork(bikeService.sendCommand(Glob.token, machineNO, controlType, paramName)).compose(RxUtils.applySchedulers());
    }


    @Override
    public void locateNow() {
        mapLocationClient.LocateNow();
    }

    @Override
    public void addResponseListener(MapLocationListener listener) {
        mapLocationClient.addResponseListener(listener);
    }

    @Override
    public BDLocation getLastLocation() {
        return mapLocationClient.getLastLocation();
    }

    @Override
    public Observable<AgentInfo> getAgentInfoByMachineNO(String machineNO) {
        return RxUtils.requestNetwork(bikeService.getAgentInfo(Glob.token, machineNO)).compose(RxUtils.applySchedulers());
    }

    @Override
    public Observable<UResponse<List<StationImage>>> getImagesByPointId(Station station) {
        return RxUtils.rawRequestNetwork(bikeService.getPointImageIds(station.getStationId())).compose(RxUtils.applySchedulers());
    }

    @Override
    public Observable<UResponse<Geo>> getGeo() {
        return RxUtils.rawRequestNetwork(bikeService.getGeo(Glob.token,null,null)).compose(RxUtils.applySchedulers());
    }

    /**
     * Turns TbitBle.connect's callback into an Observable. OPERATION_SUCCEED emits the result code
     * and completes, and any other code becomes a BleError. The bike-state callback is ignored.
     */
    private class BleConnectOnSubscribe implements ObservableOnSubscribe<Integer> {
        String machineNO;
        String secretKey;

        public BleConnectOnSubscribe(String machineNO, String secretKey) {
            this.machineNO = machineNO;
            this.secretKey = secretKey;
        }

        @Override
        public void subscribe(final ObservableEmitter e) throws Exception {
            TbitBle.connect(Constant.ConnectTidProcessor.genTid(machineNO), secretKey
                    , resultCode -> {
                        Log.i("ddd", "onResult: " + resultCode);
                        // Skips signalling a subscriber that has already disposed.
                        if (!e.isDisposed()) {
                            if (resultCode == Constant.BLECODE.OPERATION_SUCCEED) {
                                e.onNext(resultCode);
                                e.onComplete();
                            } else
                                e.onError(new BleError(resultCode, "蓝牙连接失败"));
                        }
                    }, bikeState -> {
                    });
        }
    }

    /**
     * Same pattern for TbitBle.lock; the callers subscribe to it only after a successful connect.
     */
    private class BleLockOnSubscribe implements ObservableOnSubscribe<Integer> {
        @Override
        public void subscribe(final ObservableEmitter e) throws Exception {
            TbitBle.lock(resultCode -> {
                if (!e.isDisposed()) {
                    if (resultCode == Constant.BLECODE.OPERATION_SUCCEED) {
                        e.onNext(resultCode);
                        e.onComplete();
                    } else
                        e.onError(new BleError(resultCode, "蓝牙上锁失败"));
                }
            });
        }
    }


    /**
     * Same pattern for TbitBle.unlock, subscribed only after a successful connect, or in
     * borrowBikeByBle after the server accepts the borrow.
     */
    private class BleUnlockOnSubscribe implements ObservableOnSubscribe<Integer> {
        @Override
        public void subscribe(final ObservableEmitter e) throws Exception {
            TbitBle.unlock(resultCode -> {
                if (!e.isDisposed()) {
                    if (resultCode == Constant.BLECODE.OPERATION_SUCCEED) {
                        e.onNext(resultCode);
                        e.onComplete();
                    } else
                        e.onError(new BleError(resultCode, "蓝牙解锁失败"));
                }
            });

        }
    }
}

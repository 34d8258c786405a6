/*
 * Drives the QR-code unlock flow. It checks whether the user may borrow, looks up a scanned
 * vehicle's state, asks the server to borrow it, and then polls the borrowing record until the
 * unlock is confirmed, reporting each outcome to the view. Every request uses the global token,
 * runs through RxUtils' schedulers and is added to one CompositeDisposable. The constructor
 * injects the service and the location client, then registers a listener that keeps the phone's
 * latest position. unsubscribe clears pending requests and unregisters that listener.
 */
package com.norrerix.uqbike.presenter;

import android.util.Pair;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.salmonzhg.nostalgia.core.Nostalgia;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.Glob;
import com.norrerix.uqbike.contract.QRCodePageContract;
import com.norrerix.uqbike.model.entity.BorrowResponse;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.model.http.NetworkError;
import com.norrerix.uqbike.operating.MapLocationClient;
import com.norrerix.uqbike.operating.MapLocationListener;
import com.norrerix.uqbike.presenter.component.DaggerPresenterComponent;
import com.norrerix.uqbike.util.RxUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class QRCodePagePresenter implements QRCodePageContract.Presenter {
    @Inject
    BikeService bikeService;
    @Inject
    MapLocationClient mapLocationClient;

    private QRCodePageContract.View qrcodeView;

    private CompositeDisposable compositeDisposable;

    private LatLng phoneLatLng;

    @Inject
    public QRCodePagePresenter(QRCodePageContract.View view) {
        this.qrcodeView = view;
        // Injection must come before the listener is registered, because mapLocationClient is null
        // until then.
        DaggerPresenterComponent.builder().applicationComponent(ApplicationComponent.Instance.get()).build().inject(this);
        compositeDisposable = new CompositeDisposable();
        listener = new MyMapLocationListener();
        mapLocationClient.addResponseListener(listener);
    }

    /**
     * Created and registered in the constructor, and removed again in unsubscribe.
     */
    private MyMapLocationListener listener;

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear, unlike dispose, keeps the composite usable, so requests started after unsubscribe
        // are still tracked.
        compositeDisposable.clear();
        mapLocationClient.removeResponseListener(listener);
    }


    @Override
    public void unlockVehicle(String carSerialNo) {
        RxUtils.rawRequestNetwork(bikeService.borrowBike(Glob.token, carSerialNo, null))
                .compose(RxUtils.applySchedulers())
                .subscribe(response -> {
                    // A successful borrow reply does not mean the lock is open yet; success is
                    // reported only once polling finds a borrowing record.
                    if (response.getResultCode() == Constant.NetworkProtocol.SUCCEED) {
                        getBorrowing(carSerialNo);
                    } else {
                        // For a refused borrow, the view gets the response data as a string
                        // ("null" when absent) and the money value read from the response cast to
                        // BorrowResponse.
                        qrcodeView.unlockFail(carSerialNo, response.getErrCode(), response.getMessage(), new Pair<>(String.valueOf(response.getData()), ((BorrowResponse<?>) response).getMoney()));
                    }
                }, throwable -> {
                    String errMsg = NetworkError.resolveNormalNetworkThrowable(throwable);

                    int errCode = NetworkError.getErrCode(throwable);
                    qrcodeView.unlockFail(carSerialNo, errCode, errMsg, null);
                }, RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }

    @Override
    public void isCanBorrowBike() {
        // The answer comes only from how the stream ends: completion means the user may borrow and
        // an error means they may not; emitted values are ignored.
        RxUtils.requestNetwork(bikeService.isCanBorrowBike(Glob.token))
                .compose(RxUtils.applySchedulers())
                .subscribe(RxUtils.emptyOnNext(), throwable -> {
                            qrcodeView.canNotBorrowBike(throwable);
                        }, ()->{ qrcodeView.canBorrowBike();}, RxUtils.addToComposite(compositeDisposable));
    }


    @Override
    public void getVehicleInfo(String carSerialNo) {
        RxUtils.rawRequestNetwork(bikeService.getVehicleStateByMachineNO(Glob.token, carSerialNo))
                .compose(RxUtils.applySchedulers())
                .subscribe(response -> {
                    if (response.getResultCode() == Constant.NetworkProtocol.SUCCEED) {
                        if (response.getData() != null) {
                            // An isBorrow value of 1 marks the vehicle as already being ridden, so
                            // its status is reported as a failure instead of being shown.
                            if (response.getData().getIsBorrow() == 1) {
                                qrcodeView.getStatusFail("该车正在被骑行");
                            } else {
                                qrcodeView.showCarStatus(response.getData());
                            }
                        } else {
                            // A successful reply that carries no data is reported as missing
                            // terminal data.
                            qrcodeView.getStatusFail("终端未上传数据");

                        }
                    } else {
                        qrcodeView.getStatusFail(response.getMessage());

                    }
                }, throwable -> {
                    String errMsg = NetworkError.resolveNormalNetworkThrowable(throwable);
                    qrcodeView.getStatusFail(errMsg);
                }, RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }

    @Override
    public void getBorrowing(String carSerialNo) {
        // Poll the current borrowing record every 2 seconds until it has data; fail after 30 polls
        Observable.interval(0, 2, TimeUnit.SECONDS)
                .map(aLong -> {
                    // Ticks start at 0 and arrive every 2 seconds, so ticks 0 to 29 make 30
                    // requests; tick 30, about 60 seconds in, ends the stream with error code 2.
                    if (aLong >= 30) {
                        throw new NetworkError(2, "解锁失败");
                    }
                    return aLong;
                })
                .observeOn(Schedulers.io())
                .flatMap(aLong ->
                        RxUtils.rawRequestNetwork(bikeService.getBorrowing(Glob.token))
                )
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxUtils.takeUntilAndFilter(response -> response.getData() != null))
                .subscribe(response -> {
                    qrcodeView.unlockSuccess(response.getData().getMachineNO());
                }, throwable -> {
                    String errMsg = NetworkError.resolveNormalNetworkThrowable(throwable);

                    int errCode = NetworkError.getErrCode(throwable);
                    // Both the polling timeout and request errors reach the view through the same
                    // unlockFail call, with null extra data.
                    qrcodeView.unlockFail(carSerialNo, errCode, errMsg, null);
                }, () -> {
                    // When the polling stream completes, a cancel-booking event is posted.
                    Nostalgia.post(Constant.Event.CANCEL_BOOKING);
                }, RxUtils.addToComposite(compositeDisposable));

    }

    class MyMapLocationListener implements MapLocationListener {
        @Override
        public void success(BDLocation bdLocation) {
            // Stores the latest fix as the phone position; a failed fix leaves the previous value
            // in place.
            phoneLatLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
        }

        @Override
        public void fail(String err) {
        }
    }

}

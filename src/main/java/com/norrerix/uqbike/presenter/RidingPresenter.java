/*
 * Drives the riding screen. It polls the current ride's vehicle state and runs return-bike,
 * temporary-stop and continue-ride as chains of steps that try either the network or Bluetooth,
 * reporting each outcome to the view. Each flow builds fresh step objects and gives each step a
 * provider that maps its result (code, message, data, throwable) to the next Runnable. The first
 * step goes to a StepDispatcher, whose observable is subscribed into the shared
 * CompositeDisposable. The machine number and vehicle state these flows read are set only by
 * startUpdatingStatus, so it has to run before any of them. The remaining methods each fetch
 * records, parking points, agent info, images or geo data once and pass the result to the view.
 */
package com.norrerix.uqbike.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.norrerix.uqbike.Constant;
import com.norrerix.uqbike.contract.RidingContract;
import com.norrerix.uqbike.model.entity.RidingRecord;
import com.norrerix.uqbike.model.entity.Station;
import com.norrerix.uqbike.model.entity.UResponse;
import com.norrerix.uqbike.model.entity.VehicleState;
import com.norrerix.uqbike.model.http.NetworkError;
import com.norrerix.uqbike.operating.MapLocationListener;
import com.norrerix.uqbike.step.BleContinueRide;
import com.norrerix.uqbike.step.BleReturnBike;
import com.norrerix.uqbike.step.BleTempStop;
import com.norrerix.uqbike.step.CheckBleState;
import com.norrerix.uqbike.step.CheckBleSupport;
import com.norrerix.uqbike.step.CheckIfTempStopSucceed;
import com.norrerix.uqbike.step.CheckInParkPointByUser;
import com.norrerix.uqbike.step.CheckPositionAccuracy;
import com.norrerix.uqbike.step.CheckUseBle;
import com.norrerix.uqbike.step.IsCanReturnBike;
import com.norrerix.uqbike.step.NetContinueRide;
import com.norrerix.uqbike.step.NetReturnBike;
import com.norrerix.uqbike.step.NetTempStop;
import com.norrerix.uqbike.step.SendLocation;
import com.norrerix.uqbike.step.StepDispatcher;
import com.norrerix.uqbike.util.BikeUitl;
import com.norrerix.uqbike.util.DateUtils;
import com.norrerix.uqbike.util.RxUtils;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;

public class RidingPresenter implements RidingContract.Presenter {
    private static final String TAG = "RidingPresenter";

    private RidingContract.View ridingView;
    /**
     * Holds the subscriptions made in this class so that unsubscribe() can cancel them together;
     * each flow adds its own through RxUtils.addToComposite.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * One model instance, wrapped in RidingLogWrap, is shared by every step and request built
     * here.
     */
    private IRidingModel ridingModel;

    /**
     * Handle of the status poll; null or disposed means no poll is running, and that is the only
     * state in which startUpdatingStatus subscribes again.
     */
    private Disposable updatingStatusDisposable;
    /**
     * Set by startUpdatingStatus and read by BikeUitl.isVersion3Bike to choose between the
     * version-3 and normal flows.
     */
    private VehicleState vehicleState;
    /**
     * Passed to the Bluetooth, location and support steps; it has no value until
     * startUpdatingStatus has run.
     */
    private String machineNO;

    @Inject
    public RidingPresenter(RidingContract.View view) {
        ridingView = view;
        compositeDisposable = new CompositeDisposable();
        ridingModel = new RidingLogWrap(new RidingModel());
        // Registers the listener whose success callback shows a location on the view and whose
        // failure is only logged.
        ridingModel.addResponseListener(new MyMapLocationListener());
    }


    @Override
    public void startUpdatingStatus(VehicleState vehicleState) {
        // Both fields are replaced on every call, but a poll that is already running keeps the
        // machine number it started with.
        this.vehicleState = vehicleState;
        this.machineNO = vehicleState.getMachineNO();
        if (updatingStatusDisposable == null || updatingStatusDisposable.isDisposed()) {
            updatingStatusDisposable = ridingModel.updatingStatus(machineNO)
                    .doOnNext(pair -> {
                        VehicleState state = pair.first;
                        if (state != null) {
                            // Every emission that carries a vehicle state also requests geo data,
                            // and this happens before the subscriber below updates the view.
                            getGeo();
                        }
                    })
                    .subscribe(it -> {
                        RidingRecord record = it.second;
                        VehicleState state = it.first;
                        if (state != null) {
                            ridingView.updateRidingStatus(record, state);
                        } else {
                            // A null state means the poll returned no ride, so the view shows a
                            // no-record message instead of a status update.
                            ridingView.noRecord("没有骑行记录");
                        }
                    }, RxUtils.reportBugly(), RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
        }
    }

    @Override
    public void stopUpdatingStatus() {
        if (updatingStatusDisposable != null && !updatingStatusDisposable.isDisposed())
            updatingStatusDisposable.dispose();
        // Cleared so that the next startUpdatingStatus call finds no poll and starts a new one.
        updatingStatusDisposable = null;
    }


    /**
     * 步骤化
     */

    @Override
    public Observable<UResponse<String>> returnVehicle() {
        // The result reaches the view through the callbacks at the end of each step chain.
        if (BikeUitl.isVersion3Bike(vehicleState)) {
            returnV3Bike();
        } else {
            returnNormalBike();
        }
        return null;
    }


    /**
     * Network-first return. A -100 or -3008 from the network lock sends the flow through the
     * position checks; an inaccurate position leads through a location upload back to the network
     * return. Once the position allows a return, the view-driven park-point check runs, then the
     * Bluetooth support and state checks, and then the Bluetooth lock, which the user must accept
     * first.
     */
    private void returnNormalBike() {

        NetReturnBike netReturnBike = new NetReturnBike(ridingModel, ridingView.getContext());
        CheckPositionAccuracy checkPositionAccuracy = new CheckPositionAccuracy(ridingModel);
        CheckIfTempStopSucceed checkIfTempStopSucceed = new CheckIfTempStopSucceed(ridingModel);
        IsCanReturnBike isCanReturnBike = new IsCanReturnBike(ridingModel);
        SendLocation sendLocation = new SendLocation(ridingModel, machineNO);
        CheckInParkPointByUser checkInParkPointByUser = new CheckInParkPointByUser(ridingView);
        CheckBleSupport checkBleSupport = new CheckBleSupport(ridingModel, machineNO);
        CheckUseBle checkUseBle = new CheckUseBle(ridingView, "网络上锁失败，是否启用蓝牙上锁？");
        CheckBleState checkBleState = new CheckBleState(ridingView, 124);
        BleReturnBike bleReturnBike = new BleReturnBike(ridingModel, machineNO);

        // 限制重试次数, 防止步骤无限循环
        AtomicInteger retryCount = new AtomicInteger();

        netReturnBike.setNextStepProvider(res -> {
            // Because && binds tighter than ||, this reads as count >= 3 || (code is neither -100
            // nor -3008). Example: -3008 three times in a row, each looping back here, gives
            // counts 1 and 2 (retry) and then 3, which enters this branch and, having no case for
            // -3008, ends in returnVehicleFail.
            if (retryCount.incrementAndGet() >= 3
                    || res.code != -100 && res.code != -3008) {
                //普通还车
                if (res.code == -3006) {
                    return () -> ridingView.noRecord(res.message);
                } else if (res.code == -3034) {
                    // -3034 does not end the flow; it moves to the temporary-stop check, whose
                    // provider shows either the stop's start time or a message.
                    return checkIfTempStopSucceed;
                } else if (res.code == -3004) {
                    // The amount shown is the data carried by the NetworkError, converted with
                    // String.valueOf.
                    return () -> ridingView.returnVehicleFailWithMoney(String.valueOf(NetworkError.getData(res.throwable)));
                } else if (res.code == 1) {
                    // On code 1, res.data is the BorrowResponse that carries the money.
                    return () -> ridingView.returnVehicleSuccess(res.data.getMoney());

                } else {
                    return () -> ridingView.returnVehicleFail(res.code, res.message);
                }
            } else {
                // Reached only for -100 or -3008 before the third attempt; the position is checked
                // before anything is retried.
                return checkPositionAccuracy;
            }
        });

        checkIfTempStopSucceed.setNextStepProvider(res -> {
            if (res.code == 1)
                return () -> ridingView.temporaryStopSuccess(true, res.data.getStartTime());
            return () -> ridingView.onAbnormalMsgShow(res.message);
        });

        checkPositionAccuracy.setNextStepProvider(res -> {
            if (res.code != 1) {
                // An inaccurate position is uploaded, and the network return is tried again, which
                // raises retryCount.
                return sendLocation;
            }
            return isCanReturnBike;
        });

        isCanReturnBike.setNextStepProvider(res -> {
            if (res.code != 1) {
                return sendLocation;
            }
            // Once the position allows a return, the park-point check driven by the view runs
            // before any Bluetooth step.
            return checkInParkPointByUser;
        });

        sendLocation.setNextStepProvider(res -> {
            // Always loops back to the network return; only the retry counter on that provider
            // stops the loop.
            return netReturnBike;
        });

        checkInParkPointByUser.setNextStepProvider(res -> {
            if (res.code != 1) {
                // The message passed here is null, so the view receives only the code.
                return () -> ridingView.returnVehicleFail(res.code, null);
            }
            return checkBleSupport;
        });

        checkBleSupport.setNextStepProvider(res -> {
            if (res.code != 1) {
                return () -> ridingView.returnVehicleFail(res.code, res.message);
            }
            return checkUseBle;
        });

        checkUseBle.setNextStepProvider(res -> {
            if (res.code != 1) {
                return () -> ridingView.returnVehicleFail(res.code, null);
            }
            return checkBleState;
        });

        checkBleState.setNextStepProvider(res -> {
            if (res.code != 1) {
                return () -> ridingView.returnVehicleFail(res.code, res.message);
            }
            return bleReturnBike;
        });

        bleReturnBike.setNextStepProvider(res -> {
            if (res.code == 1) {
                return () -> ridingView.returnVehicleSuccess(res.data.getMoney());
            }
            // Any Bluetooth result other than 1 sends the user to customer contact rather than
            // retrying.
            return () -> ridingView.contactCustomer();

        });

        // The chain starts at the network return step.
        StepDispatcher stepDispatcher = new StepDispatcher(netReturnBike);
        stepDispatcher.toObservale()
                .doOnDispose(() -> {
                    ridingView.onAbnormalMsgShow(null);
                })
                .subscribe(RxUtils.emptyOnNext(), RxUtils.reportBugly(), RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));


    }

    /**
     * Bluetooth-first return for version-3 bikes: after the position checks it locks over
     * Bluetooth without asking the user. If support is missing or the Bluetooth lock fails, it
     * falls back to a location upload and a network return. No retry counter is needed here
     * because the network return's provider never leads back into the chain.
     */
    private void returnV3Bike() {
        CheckPositionAccuracy checkPositionAccuracy = new CheckPositionAccuracy(ridingModel);
        CheckIfTempStopSucceed checkIfTempStopSucceed = new CheckIfTempStopSucceed(ridingModel);
        IsCanReturnBike isCanReturnBike = new IsCanReturnBike(ridingModel);
        SendLocation sendLocation = new SendLocation(ridingModel, machineNO);
        CheckBleSupport checkBleSupport = new CheckBleSupport(ridingModel, machineNO);
        CheckBleState checkBleState = new CheckBleState(ridingView, 124);
        BleReturnBike bleReturnBike = new BleReturnBike(ridingModel, machineNO);
        NetReturnBike netReturnBike = new NetReturnBike(ridingModel, ridingView.getContext());

        checkPositionAccuracy.setNextStepProvider(res -> {
            if (res.code != 1) {
                // A bad position skips Bluetooth and goes to the network return through a location
                // upload.
                return sendLocation;
            }
            return isCanReturnBike;
        });

        isCanReturnBike.setNextStepProvider(res -> {
            if (res.code != 1) {
                return sendLocation;
            }
            return checkBleSupport;
        });

        checkBleSupport.setNextStepProvider(res -> {
            if (res.code != 1) {
                // Unlike the normal flow, missing Bluetooth support is not treated as a failure;
                // the flow falls back to the network.
                return sendLocation;
            }
            return checkBleState;
        });

        checkBleState.setNextStepProvider(res -> {
            if (res.code != 1) {
                // A failed Bluetooth state check ends the flow with no network fallback.
                return () -> ridingView.returnVehicleFail(res.code, res.message);
            }
            return bleReturnBike;
        });

        bleReturnBike.setNextStepProvider(res -> {
            // Anything not matched below defaults to a location upload followed by a network
            // return, so a -3008 network error and a plain Bluetooth failure take the same path.
            Runnable runnable = sendLocation;
            // These server codes are acted on only when the throwable is a NetworkError; the same
            // codes with any other throwable fall through to the default.
            if (res.throwable instanceof NetworkError) {
                if (res.code == -3008)
                    return runnable;
                if (res.code == -3006)
                    return () -> ridingView.noRecord(res.message);
                if (res.code == -3034)
                    return checkIfTempStopSucceed;
                if (res.code == -3004)
                    return () -> ridingView.returnVehicleFailWithMoney(String.valueOf(NetworkError.getData(res.throwable)));  //余额不足
            }

            // Success replaces the default and shows the charged money.
            if (res.code == 1)
                runnable = () -> ridingView.returnVehicleSuccess(res.data.getMoney());

            return runnable;
        });


        sendLocation.setNextStepProvider(res -> {
            return netReturnBike;
        });


        netReturnBike.setNextStepProvider(res -> {
            // This starting value is always overwritten, because the final else covers every code
            // not listed.
            Runnable runnable = checkIfTempStopSucceed;
            if (res.code == -3006)
                runnable = () -> ridingView.noRecord(res.message);
            else if (res.code == -3034)
                runnable = checkIfTempStopSucceed;
            else if (res.code == -3004)
                runnable = () -> ridingView.returnVehicleFailWithMoney(String.valueOf(NetworkError.getData(res.throwable)));  //余额不足
            else if (res.code == 1)
                runnable = () -> ridingView.returnVehicleSuccess(res.data.getMoney());
            else {
                // Any other code both shows the message and sends the user to customer contact.
                runnable = () -> {
                    ridingView.onAbnormalMsgShow(res.message);
                    ridingView.contactCustomer();
                };
            }
            return runnable;
        });


        checkIfTempStopSucceed.setNextStepProvider(res -> {
            if (res.code == 1)
                return () -> ridingView.temporaryStopSuccess(true, res.data.getStartTime());
            return () -> ridingView.onAbnormalMsgShow(res.message);
        });


        // The chain starts at the position check, not at a network call.
        StepDispatcher stepDispatcher = new StepDispatcher(checkPositionAccuracy);
        stepDispatcher.toObservale()
                .doOnDispose(() -> {
                    ridingView.onAbnormalMsgShow(null);
                })
                .subscribe(RxUtils.emptyOnNext(), RxUtils.reportBugly(), RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }


    /**
     * Picks the temporary-stop chain by bike version, using the vehicleState stored by
     * startUpdatingStatus.
     */
    public void temporaryStop() {
        if (BikeUitl.isVersion3Bike(vehicleState)) {
            tempStopV3Bike();
        } else {
            tempStopNormalBike();
        }
    }


    /**
     * Network-first temporary stop, with a Bluetooth fallback that asks the user first.
     */
    private void tempStopNormalBike() {
        NetTempStop netTempStop = new NetTempStop(ridingModel);
        CheckBleSupport checkBleSupport = new CheckBleSupport(ridingModel, machineNO);
        CheckUseBle checkUseBle = new CheckUseBle(ridingView, "网络上锁失败，是否启用蓝牙上锁？");
        CheckBleState checkBleState = new CheckBleState(ridingView, 124);
        BleTempStop bleTempStop = new BleTempStop(ridingModel, machineNO);

        netTempStop.setNextStepProvider(res -> {
            // The default is the Bluetooth path. The code checks run before the throwable check,
            // so a NetworkError carrying -3011 or -3007 still ends in noRecord, and only other
            // network errors keep this default.
            Runnable runnable = checkBleSupport;
            if (res.code == -3011)
                runnable = () -> ridingView.noRecord(res.message);
            else if (res.code == -3007)
                runnable = () -> ridingView.noRecord(res.message);
            else if (res.throwable instanceof NetworkError) {
                // network failure: fall back to Bluetooth

            } else if (res.code == 1) {
                // A network stop shows the start time taken from the response data.
                runnable = () -> ridingView.temporaryStopSuccess(true, res.data.getStartTime());
            } else {
                runnable = () -> ridingView.onAbnormalMsgShow(res.message);
            }

            return runnable;
        });

        checkBleSupport.setNextStepProvider(res -> {
            if (res.code != 1) {
                return () -> ridingView.onAbnormalMsgShow(res.message);
            }
            return checkUseBle;
        });

        checkUseBle.setNextStepProvider(res -> {
            if (res.code != 1) {
                return () -> ridingView.onAbnormalMsgShow("临时停车失败");
            }
            return checkBleState;
        });

        checkBleState.setNextStepProvider(res -> {
            if (res.code != 1) {
                return () -> ridingView.onAbnormalMsgShow(TextUtils.isEmpty(res.message) ? "临时停车失败" : res.message);
            }
            return bleTempStop;
        });

        bleTempStop.setNextStepProvider(res -> {
            Runnable runnable = () -> ridingView.onAbnormalMsgShow(res.message);

            if (res.code == 1) {
                // A Bluetooth stop takes its start time from DateUtils.getNowDate() instead of
                // from response data.
                runnable = () -> ridingView.temporaryStopSuccess(true, DateUtils.getNowDate());
            }
            return runnable;
        });


        StepDispatcher stepDispatcher = new StepDispatcher(netTempStop);
        stepDispatcher.toObservale()
                .doOnDispose(() -> {
                    ridingView.onAbnormalMsgShow(null);
                })
                .subscribe(RxUtils.emptyOnNext(), RxUtils.reportBugly(), RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }


    /**
     * Bluetooth-first temporary stop: missing support or a failed Bluetooth stop falls back to the
     * network stop, while a failed Bluetooth state check ends the flow with a message.
     */
    private void tempStopV3Bike() {
        CheckBleSupport checkBleSupport = new CheckBleSupport(ridingModel, machineNO);
        CheckBleState checkBleState = new CheckBleState(ridingView, 124);
        BleTempStop bleTempStop = new BleTempStop(ridingModel, machineNO);
        NetTempStop netTempStop = new NetTempStop(ridingModel);

        checkBleSupport.setNextStepProvider(res -> {
            if (res.code != 1) {
                return netTempStop;
            }
            return checkBleState;
        });

        checkBleState.setNextStepProvider(res -> {
            if (res.code != 1) {
                // An empty message is replaced by the fixed failure text, so this branch never
                // hands the view a blank message.
                return () -> ridingView.onAbnormalMsgShow(TextUtils.isEmpty(res.message) ? "临时停车失败" : res.message);

            }
            return bleTempStop;
        });

        bleTempStop.setNextStepProvider(res -> {
            Runnable runnable = netTempStop;

            // -3011 and -3007 end the flow only when a NetworkError carries them; every other
            // failure retries over the network.
            if (res.throwable instanceof NetworkError) {
                if (res.code == -3011)
                    return () -> ridingView.noRecord(res.message);
                if (res.code == -3007)
                    return () -> ridingView.noRecord(res.message);
            }

            if (res.code == 1) {
                runnable = () -> ridingView.temporaryStopSuccess(true, DateUtils.getNowDate());
            }
            return runnable;
        });

        netTempStop.setNextStepProvider(res -> {
            if (res.code == -3011)
                return () -> ridingView.noRecord(res.message);
            else if (res.code == -3007)
                return () -> ridingView.noRecord(res.message);
            else if (res.code == 1) {
                return () -> ridingView.temporaryStopSuccess(true, res.data.getStartTime());
            } else {
                return () -> ridingView.onAbnormalMsgShow(res.message);
            }
        });


        StepDispatcher stepDispatcher = new StepDispatcher(checkBleSupport);
        stepDispatcher.toObservale()
                .doOnDispose(() -> {
                    ridingView.onAbnormalMsgShow(null);
                })
                .subscribe(RxUtils.emptyOnNext(), RxUtils.reportBugly(), RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }


    /**
     * Picks the continue-ride chain by bike version, in the same way as temporaryStop.
     */
    public void continueRide() {
        if (BikeUitl.isVersion3Bike(vehicleState)) {
            continueV3Bike();
        } else {
            continueNormalBike();
        }
    }

    /**
     * Has the same shape as the normal temporary stop: network first, then Bluetooth after the
     * user confirms.
     */
    private void continueNormalBike() {
        NetContinueRide netContinueRide = new NetContinueRide(ridingModel);
        CheckBleSupport checkBleSupport = new CheckBleSupport(ridingModel, machineNO);
        CheckUseBle checkUseBle = new CheckUseBle(ridingView, "网络解锁失败，是否启用蓝牙解锁？");
        CheckBleState checkBleState = new CheckBleState(ridingView, 124);
        BleContinueRide bleContinueRide = new BleContinueRide(ridingModel, machineNO);


        netContinueRide.setNextStepProvider(res -> {
            // Only -3007 is checked before the throwable; any other NetworkError result keeps the
            // Bluetooth default.
            Runnable runnable = checkBleSupport;
            if (res.code == -3007)
                runnable = () -> ridingView.noRecord(res.message);
            else if (res.throwable instanceof NetworkError) {
                // network failure: fall back to Bluetooth

            } else if (res.code == 1) {
                runnable = () -> ridingView.continueRideSuccess();
            } else {
                runnable = () -> ridingView.onAbnormalMsgShow(res.message);
            }
            return runnable;
        });

        checkBleSupport.setNextStepProvider(res -> {
            if (res.code != 1) {
                return () -> ridingView.onAbnormalMsgShow(res.message);
            }
            return checkUseBle;
        });

        checkUseBle.setNextStepProvider(res -> {
            if (res.code != 1) {
                return () -> ridingView.onAbnormalMsgShow("继续用车失败");
            }
            return checkBleState;
        });

        checkBleState.setNextStepProvider(res -> {
            if (res.code != 1) {
                return () -> ridingView.onAbnormalMsgShow(TextUtils.isEmpty(res.message) ? "继续用车失败" : res.message);
            }
            return bleContinueRide;
        });

        bleContinueRide.setNextStepProvider(res -> {
            Runnable runnable = () -> ridingView.onAbnormalMsgShow(res.message);

            if (res.code == 1) {
                runnable = () -> ridingView.continueRideSuccess();
            }
            return runnable;
        });


        StepDispatcher stepDispatcher = new StepDispatcher(netContinueRide);
        stepDispatcher.toObservale()
                .doOnDispose(() -> {
                    ridingView.onAbnormalMsgShow(null);
                })
                .subscribe(RxUtils.emptyOnNext(), RxUtils.reportBugly(), RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));

    }


    /**
     * Bluetooth-first continue ride, with the network as the fallback.
     */
    private void continueV3Bike() {
        CheckBleSupport checkBleSupport = new CheckBleSupport(ridingModel, machineNO);
        CheckBleState checkBleState = new CheckBleState(ridingView, 124);
        BleContinueRide bleContinueRide = new BleContinueRide(ridingModel, machineNO);
        NetContinueRide netContinueRide = new NetContinueRide(ridingModel);


        checkBleSupport.setNextStepProvider(res -> {
            if (res.code != 1) {
                return netContinueRide;
            }
            return checkBleState;
        });

        checkBleState.setNextStepProvider(res -> {
            if (res.code != 1) {
                return () -> ridingView.onAbnormalMsgShow(TextUtils.isEmpty(res.message) ? "继续用车失败" : res.message);
            }
            return bleContinueRide;
        });


        bleContinueRide.setNextStepProvider(res -> {
            // Every Bluetooth result other than 1 or -3007 retries over the network.
            Runnable runnable = netContinueRide;
            // Unlike the temporary stop, -3007 here ends the flow whatever the throwable's type.
            if (res.code == -3007)
                return () -> ridingView.noRecord(res.message);
            else if (res.code == 1)
                runnable = () -> ridingView.continueRideSuccess();

            return runnable;
        });

        netContinueRide.setNextStepProvider(res -> {
            if (res.code == -3007)
                return () -> ridingView.noRecord(res.message);
            else if (res.code == 1) {
                return () -> ridingView.continueRideSuccess();
            } else {
                return () -> ridingView.onAbnormalMsgShow(res.message);
            }
        });


        StepDispatcher stepDispatcher = new StepDispatcher(checkBleSupport);
        stepDispatcher.toObservale()
                .doOnDispose(() -> {
                    ridingView.onAbnormalMsgShow(null);
                })
                .subscribe(RxUtils.emptyOnNext(), RxUtils.reportBugly(), RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }


    @Override
    public void getParkingRecord(boolean isRidingNow) {
        // One-shot fetch: the start time of the parking is shown together with the caller's
        // isRidingNow flag, and errors are turned into a readable message.
        ridingModel.getParkingRecord()
                .subscribe(parkInfo -> ridingView.temporaryStopSuccess(isRidingNow, parkInfo.getStartTime()),
                        t -> ridingView.onAbnormalMsgShow(NetworkError.resolveNormalNetworkThrowable(t)),
                        RxUtils::emptyOnComplete,
                        RxUtils.addToComposite(compositeDisposable)
                );
    }

    @Override
    public void getLastRecord() {
        ridingModel.getLastRecord()
                .subscribe(r -> ridingView.getLastRecordSuccess(r),
                        t -> {
                            String err = NetworkError.resolveNormalNetworkThrowable(t);
                            // Errors are reported through returnVehicleFail, with the code taken
                            // from the throwable.
                            int errCode = NetworkError.getErrCode(t);
                            ridingView.returnVehicleFail(errCode, err);
                        },
                        RxUtils::emptyOnComplete, RxUtils.addToComposite(compositeDisposable));
    }

    public void getNearParkingPoint(double lat, double lon) {
        ridingModel.getNearParkingPoint(lat, lon)
                .subscribe(r -> {
                    ridingView.displayNearStations(r);
                }, t -> {
                    // Errors are only logged; the view is not called.
                    Log.i("ddd", "getNearParkingPoint: err" + t.getMessage());
                }, RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // clear() disposes every held subscription but leaves the composite usable, so later flows
        // can still add to it.
        compositeDisposable.clear();
    }


    public void locateNow() {
        ridingModel.locateNow();
    }


    class MyMapLocationListener implements MapLocationListener {

        @Override
        public void success(BDLocation result) {
            ridingView.displayLocatePosition(result);
        }

        @Override
        public void fail(String msg) {
            Log.i("ddd", "fail: " + msg);
        }
    }


    public void getAgentInfoByMachineNO(String machineNO) {
        ridingModel.getAgentInfoByMachineNO(machineNO)
                .subscribe(r -> {
                    ridingView.onAgentInfoResponse(r);
                }, e -> {
                    // On error the error is reported and the view is still called, with null.
                    RxUtils.reportBugly().accept(e);
                    ridingView.onAgentInfoResponse(null);
                }, RxUtils::emptyOnComplete, RxUtils.addToComposite(compositeDisposable));
    }

    public void getImagesByPointId(Station station) {
        ridingModel.getImagesByPointId(station)
                .subscribe(r -> {
                    // The list is copied into a new ArrayList; a null list is passed on as null.
                    ridingView.showStationImages(station, r.getData() == null ? null : new ArrayList<>(r.getData()));
                }, e -> {
                    // Errors are reported, and the view is not called.
                    RxUtils.reportBugly().accept(e);
                }, RxUtils::emptyOnComplete, RxUtils.addToComposite(compositeDisposable));
    }

    @Override
    public void getGeo() {
        ridingModel.getGeo()
                .compose(RxUtils.applySchedulers())
                .subscribe(r -> {
                    // A response that arrives can still carry a non-success result code; that case
                    // shows the server message instead of geo data.
                    if (r.getResultCode() == Constant.NetworkProtocol.SUCCEED) {
                        ridingView.getGeoSuccess(r.getData());
                    } else {
                        ridingView.onAbnormalMsgShow(r.getMessage());
                    }
                }, t -> {
                    String err = NetworkError.resolveNormalNetworkThrowable(t);
                    ridingView.onAbnormalMsgShow(err);
                }, RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }

}

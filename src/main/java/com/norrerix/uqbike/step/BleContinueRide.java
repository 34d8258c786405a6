/*
 * Step that continues a ride over Bluetooth through continueRideByBle. It reports 1 on the first
 * emission whatever the Boolean value is, and the mapped network error on failure. If the model
 * returns no observable, it reports 0 immediately.
 */
package com.norrerix.uqbike.step;

import com.norrerix.uqbike.presenter.IRidingModel;
import com.norrerix.uqbike.util.RxUtils;

import io.reactivex.Observable;

public class BleContinueRide extends BaseStep {
    private String machineNO;
    private IRidingModel ridingModel;

    public BleContinueRide(IRidingModel ridingModel, String machineNO) {
        this.ridingModel = ridingModel;
        this.machineNO = machineNO;
    }
    @Override public void runImpl() {
        Observable<Boolean> observable = ridingModel.continueRideByBle(machineNO);
        if (observable != null) {
            observable.subscribe(aBoolean -> onResult(1), throwable -> onResult(throwable), RxUtils.emptyOnComplete(),
                    RxUtils.addToComposite(compositeDisposable));
        } else {
            onResult(0);
        }
    }
}

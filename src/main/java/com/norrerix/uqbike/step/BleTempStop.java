/*
 * Step that performs a temporary stop over Bluetooth through tempStopByBle. It reports 1 on the
 * first emission regardless of the Boolean and the mapped error on failure. If the model returns
 * no observable, it reports 0 immediately.
 */
package com.norrerix.uqbike.step;

import com.norrerix.uqbike.presenter.IRidingModel;
import com.norrerix.uqbike.util.RxUtils;

import io.reactivex.Observable;

public class BleTempStop extends BaseStep {
    private String machineNO;
    private IRidingModel ridingModel;

    public BleTempStop(IRidingModel ridingModel, String machineNO) {
        this.ridingModel = ridingModel;
        this.machineNO = machineNO;
    }
    @Override public void runImpl() {
        Observable<Boolean> observable = ridingModel.tempStopByBle(machineNO);
        if (observable != null) {
            observable.subscribe(aBoolean -> {
                onResult(1);
            }, throwable -> onResult(throwable), RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
        } else {
            onResult(0);
        }
    }
}

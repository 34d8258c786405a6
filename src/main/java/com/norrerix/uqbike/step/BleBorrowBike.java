/*
 * Step that borrows a bike over Bluetooth through borrowBikeByBle. It reports 1 on the first
 * emitted value and the mapped network error on failure. If the model returns no observable, it
 * reports 0 immediately.
 */
package com.norrerix.uqbike.step;

import com.norrerix.uqbike.presenter.IRidingModel;
import com.norrerix.uqbike.util.RxUtils;

import io.reactivex.Observable;

public class BleBorrowBike extends BaseStep {
    private String machineNO;
    private IRidingModel ridingModel;

    public BleBorrowBike(IRidingModel ridingModel, String machineNO) {
        this.ridingModel = ridingModel;
        this.machineNO = machineNO;
    }
    @Override public void runImpl() {
        Observable<Integer> observable = ridingModel.borrowBikeByBle(machineNO);
        if (observable != null) {
            observable.subscribe(integer -> onResult(1), throwable -> onResult(throwable), RxUtils.emptyOnComplete(),
                    RxUtils.addToComposite(compositeDisposable));
        } else {
            onResult(0);
        }
    }
}

/*
 * Step that reports 1 with the ParkInfo emitted by checkIfTempStopSucceed as its data, or the
 * mapped error on failure. Each emission calls onResult, but only the first one while the step is
 * running is delivered.
 */
package com.norrerix.uqbike.step;

import com.norrerix.uqbike.model.entity.ParkInfo;
import com.norrerix.uqbike.presenter.IRidingModel;
import com.norrerix.uqbike.util.RxUtils;

public class CheckIfTempStopSucceed extends BaseStep<ParkInfo> {

    private IRidingModel ridingModel;
    public CheckIfTempStopSucceed(IRidingModel ridingModel) {
        this.ridingModel = ridingModel;
    }

    @Override public void runImpl() {
        ridingModel.checkIfTempStopSucceed()
                .subscribe(parkInfo -> {
                    onResult(1, null, parkInfo);
                }, throwable -> {
                    onResult(throwable);
                }, RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));

    }
}

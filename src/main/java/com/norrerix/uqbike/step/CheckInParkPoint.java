/*
 * Step that asks the riding model whether the phone is at a parking point for this machine. A true
 * data flag reports 1, while false reports 0 with a fixed message. Errors are mapped through
 * NetworkError.
 */
package com.norrerix.uqbike.step;

import com.norrerix.uqbike.presenter.IRidingModel;
import com.norrerix.uqbike.util.RxUtils;

public class CheckInParkPoint extends BaseStep {
    private String machineNO;
    private IRidingModel ridingModel;

    public CheckInParkPoint(IRidingModel ridingModel, String machineNO) {
        this.ridingModel = ridingModel;
        this.machineNO = machineNO;
    }
    @Override public void runImpl() {
        ridingModel.checkInParkPoint(machineNO)
                .subscribe(result -> {
                    if (result.getData()) {
                        onResult(1);
                    } else {
                        onResult(0, "手机位置不在站点", null);
                    }
                }, throwable -> {
                    onResult(throwable);
                }, RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }
}

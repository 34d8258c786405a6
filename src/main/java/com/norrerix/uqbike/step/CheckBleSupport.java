/*
 * Step that asks the riding model whether the given machine supports Bluetooth. true reports 1,
 * while false reports 0 with a fixed message. Errors are mapped through NetworkError, and only the
 * first emission while running is delivered.
 */
package com.norrerix.uqbike.step;

import com.norrerix.uqbike.presenter.IRidingModel;
import com.norrerix.uqbike.util.RxUtils;

public class CheckBleSupport extends BaseStep {

    private String machineNO;
    private IRidingModel ridingModel;

    public CheckBleSupport(IRidingModel ridingModel, String machineNO) {
        this.ridingModel = ridingModel;
        this.machineNO = machineNO;
    }

    @Override public void runImpl() {
        ridingModel.checkBleSupport(machineNO)
                .subscribe(result -> {
                    if (result) {
                        onResult(1);
                    } else {
                        onResult(0, "蓝牙秘钥获取失败", null);
                    }
                }, throwable -> {
                    onResult(throwable);
                }, RxUtils.emptyOnComplete(), RxUtils.addToComposite(compositeDisposable));
    }
}

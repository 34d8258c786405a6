/*
 * Step that reports 1 when a last known location exists and its radius is at most 100, and 0
 * otherwise; for example, radius 100 passes, while 100.5 or a null location fails.
 */
package com.norrerix.uqbike.step;

import com.baidu.location.BDLocation;
import com.norrerix.uqbike.presenter.IRidingModel;

public class CheckPositionAccuracy extends BaseStep {
    private IRidingModel ridingModel;

    public CheckPositionAccuracy(IRidingModel ridingModel) {
        this.ridingModel = ridingModel;
    }
    @Override public void runImpl() {
        BDLocation location = ridingModel.getLastLocation();
        if (location != null && location.getRadius() <= 100){
            onResult(1);
        } else {
            onResult(0);
        }
    }
}

/*
 * Step that sends control command "8" for one machine and then waits five seconds before finishing
 * with code 1. The command's own outcome does not decide the step result: its errors go only to
 * the Bugly reporter, and the step ends when the timer completes.
 */
package com.norrerix.uqbike.step;

import com.norrerix.uqbike.presenter.IRidingModel;
import com.norrerix.uqbike.util.RxUtils;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class SendLocation extends BaseStep {

    private String machineNO;
    private IRidingModel ridingModel;

    public SendLocation(IRidingModel ridingModel,String machineNO) {
        this.ridingModel=ridingModel;
        this.machineNO=machineNO;
    }

    @Override
    public void runImpl() {
        ridingModel.sendControlCommand(machineNO,"8")
                .subscribe(RxUtils.emptyOnNext(),
                        RxUtils.reportBugly(),
                        RxUtils.emptyOnComplete(),
                        RxUtils.addToComposite(compositeDisposable));
        // The timer starts right away, alongside the command, so the five seconds count from the
        // send and not from its reply.
        Observable.timer(5, TimeUnit.SECONDS)
                .compose(RxUtils.applySchedulers())
                .subscribe(aLong -> RxUtils.emptyOnNext(),
                        throwable -> onResult(throwable),
                        ()->onResult(1),
                        RxUtils.addToComposite(compositeDisposable));
    }
}

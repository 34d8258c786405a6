/*
 * Base class for periodic work driven by an RxJava interval. The constructor subscribes
 * immediately, so ticks start after initDelay ms on the computation scheduler and then repeat
 * every period ms. Each tick reaches onNext with a count starting at 0. stop disposes the
 * subscription and then calls onComplete itself.
 */
package com.norrerix.uqbike.util;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

public abstract class TimerTask implements Observer<Long>{

    private Disposable d;
    private int initDelay;
    private int period;

    public TimerTask(int initDelay, int period) {
        this.initDelay = initDelay;
        this.period = period;
        Observable.interval(initDelay, period, TimeUnit.MILLISECONDS).subscribe(this);
    }

    public void stop() {
        d.dispose();
        onComplete();
    }

    @Override
    public void onSubscribe(Disposable d) {
        this.d = d;
    }

    @Override
    public void onNext(Long aLong) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }

    abstract void doSomeThine();
}

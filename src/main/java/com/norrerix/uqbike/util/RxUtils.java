/*
 * Reusable RxJava 2 pieces for network and UI code. One transformer runs upstream work on the io
 * scheduler and delivers results on the Android main thread. A subscribe hook registers each
 * Disposable in a CompositeDisposable, so that one clear() cancels them all. Wrappers flatMap a
 * UResponse stream through NetworkMapper or RawNetworkMapper. The remaining helpers supply no-op
 * or crash-reporting callbacks and a takeUntil-plus-filter combination.
 */
package com.norrerix.uqbike.util;

import com.norrerix.uqbike.model.entity.UResponse;
import com.norrerix.uqbike.model.http.NetworkMapper;
import com.norrerix.uqbike.model.http.RawNetworkMapper;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx辅助工具类
 */
public class RxUtils {
    /**
     * Use with compose(). subscribeOn puts the subscription and upstream emission on the io pool,
     * and observeOn moves every downstream callback to the main thread.
     */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Pass this as doOnSubscribe so that each subscription is tracked. A null composite is
     * rejected here instead of failing later inside accept.
     */
    public static Consumer<Disposable> addToComposite(CompositeDisposable composite) {
        if (composite == null)
            throw new RuntimeException("composite cannot be null");

        return new Consumer<Disposable>() {
            @Override
            public void accept(Disposable d) throws Exception {
                composite.add(d);
            }
        };
    }

    /**
     * Defaults isUnlogNotifiable to true. The result emits unwrapped T, while rawRequestNetwork
     * keeps the UResponse wrapper.
     */
    public static <T> Observable<T> requestNetwork(Observable<? extends UResponse<T>> o) {
        return requestNetwork(o, true);
    }

    public static <T> Observable<T> requestNetwork(Observable<? extends UResponse<T>> o, boolean isUnlogNotifiable) {
        return o.flatMap(new NetworkMapper<T>(isUnlogNotifiable));
    }

    public static <T> Observable<UResponse<T>> rawRequestNetwork(Observable<? extends UResponse<T>> o) {
        return rawRequestNetwork(o, true);
    }

    public static <T> Observable<UResponse<T>> rawRequestNetwork(Observable<? extends UResponse<T>> o, boolean isUnlogNotifiable) {
        return o.flatMap(new RawNetworkMapper<T>(isUnlogNotifiable));
    }

    /**
     * A no-op onNext for subscribe() calls whose emitted values do not matter.
     */
    public static <T> Consumer<T> emptyOnNext() {
        return new Consumer<T>() {
            @Override
            public void accept(T o) throws Exception {
                //do nothing
            }
        };
    }

    /**
     * Swallows the error silently. Because it is still an onError handler, RxJava does not raise
     * OnErrorNotImplementedException for the stream.
     */
    public static Consumer<Throwable> emptyOnError() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        };
    }

    /**
     * Sends the throwable to the Bugly crash-report SDK as a caught exception, without crashing
     * the app.
     */
    public static Consumer<Throwable> reportBugly() {
        return new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                CrashReport.postCatchedException(throwable);
            }
        };
    }

    public static Action emptyOnComplete() {
        return new Action() {
            @Override
            public void run() throws Exception {

            }
        };
    }

    /**
     * Emits only the first item that matches the predicate and then completes. For example, with x
     * > 2 on 1,2,3,4, takeUntil passes 1,2,3 and stops, and filter then drops 1 and 2, leaving
     * just 3.
     */
    public static <T> ObservableTransformer<T, T> takeUntilAndFilter(final Predicate<T> predicate) {
        return new ObservableTransformer<T, T>() {
            @Override
            public Observable<T> apply(Observable<T> upstream) {
                return upstream.takeUntil(predicate).filter(predicate);
            }
        };
    }
}

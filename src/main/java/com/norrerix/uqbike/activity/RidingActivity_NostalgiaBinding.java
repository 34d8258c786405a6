/*
 * Subscribes a RidingActivity to three named event streams, FINISH_ORDER, TAG_NETWORK and
 * REMOTE_LOGIN, and forwards each event on the main thread to a matching handler on the activity.
 * Each subscription is handed to the base class through bind, and nothing is subscribed when the
 * target is not exactly a RidingActivity.
 */
package com.norrerix.uqbike.activity;

import com.salmonzhg.nostalgia.core.BaseUnbinder;
import com.salmonzhg.nostalgia.core.EmptyContent;
import com.salmonzhg.nostalgia.core.Event;
import com.salmonzhg.nostalgia.core.Nostalgia;
import com.salmonzhg.nostalgia.core.annotation.Scheduler;

public final class RidingActivity_NostalgiaBinding extends BaseUnbinder {
    public RidingActivity_NostalgiaBinding(Object bindTarget) {
        super(bindTarget);
        // Compares canonical names rather than using instanceof, so a subclass of RidingActivity
        // gets no subscriptions.
        if (bindTarget.getClass().getCanonicalName().equals("com.norrerix.uqbike.activity.RidingActivity")) {
            // observeOn moves delivery to the main-thread scheduler so handlers may touch views;
            // the empty error consumer means an exception thrown by a handler ends this
            // subscription silently instead of reaching RxJava's global error handler.
            bind(Nostalgia.toObservable("FINISH_ORDER").observeOn(Nostalgia.internal.resolveSchedulers(Scheduler.MAINTHREAD)).subscribe(new io.reactivex.functions.Consumer<Event>() {
                @Override public void accept(Event event) throws Exception {
                    RidingActivity target = (RidingActivity) bindTarget;
                    // Events whose data is not a String, including null data, are skipped.
                    if(event.getData() instanceof String) target.onFinishOrderReceiver((String) event.getData());
                }
            }, new io.reactivex.functions.Consumer<Throwable>() {    @Override public void accept(Throwable throwable) throws Exception {
                 }
            }, new io.reactivex.functions.Action() {
                @Override public void run() { }
            }));
            bind(Nostalgia.toObservable("TAG_NETWORK").observeOn(Nostalgia.internal.resolveSchedulers(Scheduler.MAINTHREAD)).subscribe(new io.reactivex.functions.Consumer<Event>() {
                @Override public void accept(Event event) throws Exception {
                    RidingActivity target = (RidingActivity) bindTarget;
                    // Only Boolean data reaches onNetworkChanged; any other payload is dropped.
                    if(event.getData() instanceof Boolean) target.onNetworkChanged((Boolean) event.getData());
                }
            }, new io.reactivex.functions.Consumer<Throwable>() {    @Override public void accept(Throwable throwable) throws Exception {
                 }
            }, new io.reactivex.functions.Action() {
                @Override public void run() { }
            }));
            bind(Nostalgia.toObservable("REMOTE_LOGIN").observeOn(Nostalgia.internal.resolveSchedulers(Scheduler.MAINTHREAD)).subscribe(new io.reactivex.functions.Consumer<Event>() {
                @Override public void accept(Event event) throws Exception {
                    RidingActivity target = (RidingActivity) bindTarget;
                    // The payload carries no value; the EmptyContent marker is only type-checked
                    // before onRemoteLogged is called.
                    if(event.getData() instanceof EmptyContent) target.onRemoteLogged();
                }
            }, new io.reactivex.functions.Consumer<Throwable>() {    @Override public void accept(Throwable throwable) throws Exception {
                 }
            }, new io.reactivex.functions.Action() {
                @Override public void run() { }
            }));
        }
    }
}

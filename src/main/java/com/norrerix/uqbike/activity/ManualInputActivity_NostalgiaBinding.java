/*
 * Subscribes a ManualInputActivity to the "TAG_UNLOCK_DONE" stream of the Nostalgia event bus and
 * calls its done() on the main thread. The subscription is passed to BaseUnbinder's bind, and both
 * errors and completion are ignored by empty handlers.
 */
package com.norrerix.uqbike.activity;

import com.salmonzhg.nostalgia.core.BaseUnbinder;
import com.salmonzhg.nostalgia.core.EmptyContent;
import com.salmonzhg.nostalgia.core.Event;
import com.salmonzhg.nostalgia.core.Nostalgia;
import com.salmonzhg.nostalgia.core.annotation.Scheduler;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class ManualInputActivity_NostalgiaBinding extends BaseUnbinder {


    public ManualInputActivity_NostalgiaBinding(final Object bindTarget) {
        super(bindTarget);
        // The canonical name must match exactly, so a subclass or any other target gets no
        // subscription.
        if (bindTarget.getClass().getCanonicalName().equals("com.norrerix.uqbike.activity.ManualInputActivity")) {
            bind(Nostalgia.toObservable("TAG_UNLOCK_DONE")
                    .observeOn(Nostalgia.internal.resolveSchedulers(Scheduler.MAINTHREAD))
                    .subscribe(new Consumer<Event>() {
                        @Override
                        public void accept(Event event) throws Exception {
                            ManualInputActivity target = (ManualInputActivity) bindTarget;
                            final Object data = event.getData();
                            // Only events whose data is EmptyContent reach done(). An event
                            // carrying any other data is dropped.
                            if (data instanceof EmptyContent) {
                                target.done();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable error) throws Exception {
                        }
                    }, new Action() {
                        @Override
                        public void run() {

                        }
                    }));

        }

    }
}

package com.norrerix.uqbike.activity;

import com.salmonzhg.nostalgia.core.BaseUnbinder;
import com.salmonzhg.nostalgia.core.EmptyContent;
import com.salmonzhg.nostalgia.core.Event;
import com.salmonzhg.nostalgia.core.Nostalgia;
import com.salmonzhg.nostalgia.core.annotation.Scheduler;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Subscribes the target to "TAG_UNLOCK_DONE" on the main thread and registers the subscription
 * with bind().
 */
public final class QRCodeActivity_NostalgiaBinding extends BaseUnbinder {
  public QRCodeActivity_NostalgiaBinding(Object bindTarget) {
    super(bindTarget);

    // The canonical name must match exactly, so instances of a subclass get no subscription.
    if(bindTarget.getClass().getCanonicalName().equals("com.norrerix.uqbike.activity.QRCodeActivity")) {
      bind(Nostalgia.toObservable("TAG_UNLOCK_DONE")
                    .observeOn(Nostalgia.internal.resolveSchedulers(Scheduler.MAINTHREAD))
                    .subscribe(
                            new Consumer<Event>() {
                                @Override
                                public void accept(Event event) throws Exception {
                                    QRCodeActivity target = (QRCodeActivity) bindTarget;
                                    // Only events carrying EmptyContent close the activity. Other
                                    // payloads under the same tag are ignored.
                                    if (event.getData() instanceof EmptyContent) {
                                        target.done();
                                    }
                                }
                            },
                            new Consumer<Throwable>() {
                                // Errors are swallowed, but in RxJava an error still ends the
                                // subscription, so later events are no longer received.
                                @Override
                                public void accept(Throwable t) throws Exception {
                                }
                            },
                            new Action() {
                                @Override
                                public void run() {

                                }
                            }
                    )
      );
    }

  }
}

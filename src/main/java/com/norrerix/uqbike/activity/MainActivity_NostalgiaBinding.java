/*
 * Nostalgia event binding for MainActivity. The constructor subscribes to seven named event
 * streams only when the target's exact class is MainActivity. Each stream is observed on the
 * main-thread scheduler and handed to the bind method inherited from BaseUnbinder. Each subscriber
 * calls one MainActivity handler, but only when the event's data has the type that handler
 * expects; any other payload is dropped silently.
 */
package com.norrerix.uqbike.activity;

import com.salmonzhg.nostalgia.core.BaseUnbinder;
import com.salmonzhg.nostalgia.core.EmptyContent;
import com.salmonzhg.nostalgia.core.Event;
import com.salmonzhg.nostalgia.core.Nostalgia;
import com.salmonzhg.nostalgia.core.annotation.Scheduler;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class MainActivity_NostalgiaBinding extends BaseUnbinder {
  public MainActivity_NostalgiaBinding(final Object bindTarget) {
    super(bindTarget);
    // Compares canonical names exactly, so a subclass of MainActivity gets no subscriptions.
    if (bindTarget.getClass().getCanonicalName().equals("com.norrerix.uqbike.activity.MainActivity")) {
      // Booking cancellation reaches onBookingCanceled only when the event's data is EmptyContent.
      bind(Nostalgia.toObservable("TAG_CANCEL_BOOKING").observeOn(Nostalgia.internal.resolveSchedulers(Scheduler.MAINTHREAD)).subscribe(new Consumer<Event>() {
        @Override
        public void accept(Event p0) throws Exception {
            // The target is cast on each event, on the main-thread scheduler chosen above.
            MainActivity target = (MainActivity) bindTarget;
            if ((p0).getData() instanceof EmptyContent) {
              target.onBookingCanceled();
            }
        }
      }, new Consumer<Throwable>() {
        // The error consumer is empty, so an error ends this subscription with nothing reported;
        // the completion action is empty too.
        @Override
        public void accept(Throwable p0) throws Exception {
        }
      }, new Action() {
        @Override
        public void run() {
        }
      }));
      // Logout events carry no data and reach onLoggedOut only as EmptyContent.
      bind(Nostalgia.toObservable("TAG_LOGGED_OUT").observeOn(Nostalgia.internal.resolveSchedulers(Scheduler.MAINTHREAD)).subscribe(new Consumer<Event>() {
        @Override
        public void accept(Event p0) throws Exception {
            MainActivity target = (MainActivity) bindTarget;
            if ((p0).getData() instanceof EmptyContent) {
              target.onLoggedOut();
            }
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable p0) throws Exception {
        }
      }, new Action() {
        @Override
        public void run() {
        }
      }));
      // A Boolean payload is unboxed into onNetworkChanged; a null or non-Boolean payload fails
      // instanceof and is ignored.
      bind(Nostalgia.toObservable("TAG_NETWORK").observeOn(Nostalgia.internal.resolveSchedulers(Scheduler.MAINTHREAD)).subscribe(new Consumer<Event>() {
        @Override
        public void accept(Event p0) throws Exception {
            MainActivity target = (MainActivity) bindTarget;
            if ((p0).getData() instanceof Boolean) {
              target.onNetworkChanged((Boolean) (p0).getData());
            }
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable p0) throws Exception {
        }
      }, new Action() {
        @Override
        public void run() {
        }
      }));
      // TAG_LOGIN, TAG_NAME_AUTH_DONE and TAG_LOGGED follow the same EmptyContent pattern, each
      // with its own handler.
      bind(Nostalgia.toObservable("TAG_LOGIN").observeOn(Nostalgia.internal.resolveSchedulers(Scheduler.MAINTHREAD)).subscribe(new Consumer<Event>() {
        @Override
        public void accept(Event p0) throws Exception {
            MainActivity target = (MainActivity) bindTarget;
            if ((p0).getData() instanceof EmptyContent) {
              target.onActionLogin();
            }
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable p0) throws Exception {
        }
      }, new Action() {
        @Override
        public void run() {
        }
      }));
      bind(Nostalgia.toObservable("TAG_NAME_AUTH_DONE").observeOn(Nostalgia.internal.resolveSchedulers(Scheduler.MAINTHREAD)).subscribe(new Consumer<Event>() {
        @Override
        public void accept(Event p0) throws Exception {
            MainActivity target = (MainActivity) bindTarget;
            if ((p0).getData() instanceof EmptyContent) {
              target.onNameAuthDone();
            }
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable p0) throws Exception {
        }
      }, new Action() {
        @Override
        public void run() {
        }
      }));
      bind(Nostalgia.toObservable("TAG_LOGGED").observeOn(Nostalgia.internal.resolveSchedulers(Scheduler.MAINTHREAD)).subscribe(new Consumer<Event>() {
        @Override
        public void accept(Event p0) throws Exception {
            MainActivity target = (MainActivity) bindTarget;
            if ((p0).getData() instanceof EmptyContent) {
              target.onLogged();
            }
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable p0) throws Exception {
        }
      }, new Action() {
        @Override
        public void run() {
        }
      }));
      // The push identifier arrives as a String payload and is passed to onPushIdReceived
      // unchanged.
      bind(Nostalgia.toObservable("TAG_BIND_PUSH").observeOn(Nostalgia.internal.resolveSchedulers(Scheduler.MAINTHREAD)).subscribe(new Consumer<Event>() {
        @Override
        public void accept(Event p0) throws Exception {
            MainActivity target = (MainActivity) bindTarget;
            if ((p0).getData() instanceof String) {
              target.onPushIdReceived((String) (p0).getData());
            }
        }
      }, new Consumer<Throwable>() {
        @Override
        public void accept(Throwable p0) throws Exception {
        }
      }, new Action() {
        @Override
        public void run() {
        }
      }));
    }
  }
}

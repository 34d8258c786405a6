// Stand-in for RxLifecycleAdapter (com.salmonzhg:lifecycleadapter-rxlifecycle, not served by any
// registry): follows an RxLifecycle2 ActivityEvent stream and keeps the latest state.
package com.salmonzhg.lifecycleadapter_rxlifecycle;

import com.salmonzhg.nostalgia.core.lifecycleadapter.ActivityLifecycle;
import com.salmonzhg.nostalgia.core.lifecycleadapter.LifecycleAdapter;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

public class RxLifecycleAdapter implements LifecycleAdapter {

    // An activity's lifecycle stream replays its latest event, so this is overwritten at once.
    private volatile ActivityLifecycle lifecycle = ActivityLifecycle.CREATE;

    public RxLifecycleAdapter(Observable<ActivityEvent> lifecycle) {
        lifecycle.takeUntil(new Predicate<ActivityEvent>() {
            @Override
            public boolean test(ActivityEvent event) {
                return event == ActivityEvent.DESTROY;
            }
        }).subscribe(new Consumer<ActivityEvent>() {
            @Override
            public void accept(ActivityEvent event) {
                RxLifecycleAdapter.this.lifecycle = map(event);
            }
        });
    }

    @Override
    public ActivityLifecycle getLifecycle() {
        return lifecycle;
    }

    private static ActivityLifecycle map(ActivityEvent event) {
        switch (event) {
            case CREATE:
                return ActivityLifecycle.CREATE;
            case START:
                return ActivityLifecycle.START;
            case RESUME:
                return ActivityLifecycle.RESUME;
            case PAUSE:
                return ActivityLifecycle.PAUSE;
            case STOP:
                return ActivityLifecycle.STOP;
            case DESTROY:
            default:
                return ActivityLifecycle.DESTROY;
        }
    }
}

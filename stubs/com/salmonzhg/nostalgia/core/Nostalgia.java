// Stand-in for the Nostalgia event bus (com.salmonzhg.nostalgia, not served by any registry): a
// tag-keyed RxJava 2 bus plus the lookup of the checked-in <Target>_NostalgiaBinding classes.
package com.salmonzhg.nostalgia.core;

import com.salmonzhg.nostalgia.core.lifecycleadapter.LifecycleAdapter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Predicate;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public final class Nostalgia {

    /**
     * One hot stream for every tag. Posts from any thread are serialized; nothing is replayed to
     * later subscribers.
     */
    private static final Subject<Event> BUS = PublishSubject.<Event>create().toSerialized();

    private static final Unbinder EMPTY_UNBINDER = new Unbinder() {
        @Override
        public void unbind() {
        }
    };

    private Nostalgia() {
    }

    /**
     * Creates target.getClass().getName() + "_NostalgiaBinding" through its (Object) constructor;
     * the binding subscribes there. A target without such a class gets an unbinder that does
     * nothing.
     */
    public static Unbinder bind(Object target, LifecycleAdapter adapter) {
        Class<?> targetClass = target.getClass();
        Class<?> bindingClass;
        try {
            bindingClass = Class.forName(targetClass.getName() + "_NostalgiaBinding", true,
                    targetClass.getClassLoader());
        } catch (ClassNotFoundException e) {
            return EMPTY_UNBINDER;
        }
        try {
            Constructor<?> constructor = bindingClass.getConstructor(Object.class);
            return (Unbinder) constructor.newInstance(target);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) throw (RuntimeException) cause;
            if (cause instanceof Error) throw (Error) cause;
            throw new RuntimeException("Unable to create binding for " + targetClass.getName(), cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Unable to create binding for " + targetClass.getName(), e);
        }
    }

    /**
     * Posts an event without data; subscribers see EmptyContent as its data.
     */
    public static void post(String tag) {
        post(tag, EmptyContent.INSTANCE);
    }

    public static void post(String tag, Object data) {
        BUS.onNext(new Event(tag, data));
    }

    /**
     * Events posted under tag from now on.
     */
    public static Observable<Event> toObservable(final String tag) {
        return BUS.filter(new Predicate<Event>() {
            @Override
            public boolean test(Event event) {
                return tag.equals(event.tag);
            }
        });
    }

    /**
     * Used by the generated bindings.
     */
    public static final class internal {
        private internal() {
        }

        public static io.reactivex.Scheduler resolveSchedulers(
                com.salmonzhg.nostalgia.core.annotation.Scheduler scheduler) {
            switch (scheduler) {
                case MAINTHREAD:
                default:
                    return AndroidSchedulers.mainThread();
            }
        }
    }
}

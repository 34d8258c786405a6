// Stand-in for Nostalgia's BaseUnbinder (com.salmonzhg.nostalgia, not served by any registry): the
// base of the generated bindings, which collects their subscriptions.
package com.salmonzhg.nostalgia.core;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public abstract class BaseUnbinder implements Unbinder {
    private final CompositeDisposable disposables = new CompositeDisposable();

    protected BaseUnbinder(Object target) {
    }

    protected void bind(Disposable disposable) {
        disposables.add(disposable);
    }

    @Override
    public void unbind() {
        // CompositeDisposable.dispose() is idempotent, and later bind() calls dispose at once.
        disposables.dispose();
    }
}

/*
 * Dagger factory that builds a new RidingPresenter on each get() call, taking the view from the
 * injected provider at that moment.
 */
package com.norrerix.uqbike.presenter;

import com.norrerix.uqbike.contract.RidingContract;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RidingPresenter_Factory implements Factory<RidingPresenter> {
    private final Provider<RidingContract.View> ridingViewProvider;

    public RidingPresenter_Factory(Provider<RidingContract.View> ridingViewProvider) {
        // The assert runs only when assertions are enabled.
        assert ridingViewProvider != null;
        this.ridingViewProvider = ridingViewProvider;
    }

    @Override
    public RidingPresenter get() {
        return new RidingPresenter(ridingViewProvider.get());
    }

    public static Factory<RidingPresenter> create(Provider<RidingContract.View> ridingViewProvider) {
        return new RidingPresenter_Factory(ridingViewProvider);
    }
}

/*
 * Factory that reads RidingModule's stored view on each get(), with static helpers for creating
 * the factory and calling the provide method directly.
 */
package com.norrerix.uqbike.activity.module;

import com.norrerix.uqbike.contract.RidingContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RidingModule_ProvideRidingContractViewFactory implements Factory<RidingContract.View> {
    private final RidingModule module;

    public RidingModule_ProvideRidingContractViewFactory(RidingModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public RidingContract.View get() {
        // Fails with NullPointerException and this message if the module's view is null.
        return Preconditions.checkNotNull(this.module.provideRidingContractView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RidingContract.View> create(RidingModule module) {
        return new RidingModule_ProvideRidingContractViewFactory(module);
    }

    /**
     * Returns whatever the module holds, null included.
     */
    public static RidingContract.View proxyProvideRidingContractView(RidingModule instance) {
        return instance.provideRidingContractView();
    }
}

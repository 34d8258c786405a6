/*
 * Dagger Factory that pulls UnlockModule's stored view on each get(), plus static helpers to
 * create the factory or invoke the provide method directly.
 */
package com.norrerix.uqbike.activity.module;

import com.norrerix.uqbike.contract.UnlockPageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UnlockModule_ProvideUnlockPageContractFactory implements Factory<UnlockPageContract.View> {
    private final UnlockModule module;

    public UnlockModule_ProvideUnlockPageContractFactory(UnlockModule module) {
        // Enforced only when assertions are on.
        assert module != null;
        this.module = module;
    }

    @Override
    public UnlockPageContract.View get() {
        return Preconditions.checkNotNull(this.module.provideUnlockPageContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UnlockPageContract.View> create(UnlockModule module) {
        return new UnlockModule_ProvideUnlockPageContractFactory(module);
    }

    /**
     * Unlike get(), this applies no null check to the returned view.
     */
    public static UnlockPageContract.View proxyProvideUnlockPageContract(UnlockModule instance) {
        return instance.provideUnlockPageContract();
    }
}

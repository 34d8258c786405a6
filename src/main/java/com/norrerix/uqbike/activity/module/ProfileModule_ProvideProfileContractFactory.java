/*
 * Exposes ProfileModule.provideProfileContract through Dagger's Factory interface; create builds
 * the factory and the proxy method bypasses it.
 */
package com.norrerix.uqbike.activity.module;

import com.norrerix.uqbike.contract.ProfileContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileModule_ProvideProfileContractFactory implements Factory<ProfileContract.View> {
    private final ProfileModule module;

    public ProfileModule_ProvideProfileContractFactory(ProfileModule module) {
        // Enforced only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    @Override
    public ProfileContract.View get() {
        // Throws NullPointerException carrying this message when the module holds a null view,
        // because the provide method is not @Nullable.
        return Preconditions.checkNotNull(this.module.provideProfileContract(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ProfileContract.View> create(ProfileModule module) {
        return new ProfileModule_ProvideProfileContractFactory(module);
    }

    public static ProfileContract.View proxyProvideProfileContract(ProfileModule instance) {
        return instance.provideProfileContract();
    }
}

/*
 * Dagger factory that turns LoginModule.provideLoginContractView into a Provider. get() asks the
 * module each time and rejects null. The static proxy calls the same module method without that
 * check.
 */
package com.norrerix.uqbike.activity.module;

import com.norrerix.uqbike.contract.LoginContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no cache of its own; DaggerLoginComponent wraps it in DoubleCheck so the module is asked
 * only once.
 */
public final class LoginModule_ProvideLoginContractViewFactory implements Factory<LoginContract.View> {
    private final LoginModule module;

    public LoginModule_ProvideLoginContractViewFactory(LoginModule module) {
        // Only checked when JVM assertions are on. Otherwise a null module fails at the first
        // get().
        assert module != null;
        this.module = module;
    }

    @Override
    public LoginContract.View get() {
        // A null view in the module throws NullPointerException here, because the provider method
        // is not marked @Nullable.
        return Preconditions.checkNotNull(this.module.provideLoginContractView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<LoginContract.View> create(LoginModule module) {
        return new LoginModule_ProvideLoginContractViewFactory(module);
    }

    /**
     * Skips that check, so this may return null.
     */
    public static LoginContract.View proxyProvideLoginContractView(LoginModule instance) {
        return instance.provideLoginContractView();
    }
}

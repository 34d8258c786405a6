/*
 * Adapts a MainPageModule to Dagger's Factory interface so each get() call fetches the module's
 * stored MainPageContract.View.
 */
package com.norrerix.uqbike.activity.module;

import com.norrerix.uqbike.contract.MainPageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainPageModule_ProvideMainPageContractViewFactory implements Factory<MainPageContract.View> {
    private final MainPageModule module;

    public MainPageModule_ProvideMainPageContractViewFactory(MainPageModule module) {
        // Runs only with assertions enabled; otherwise a null module surfaces as a
        // NullPointerException on the first get().
        assert module != null;
        this.module = module;
    }

    @Override
    public MainPageContract.View get() {
        return Preconditions.checkNotNull(this.module.provideMainPageContractView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MainPageContract.View> create(MainPageModule module) {
        return new MainPageModule_ProvideMainPageContractViewFactory(module);
    }

    /**
     * Calls the provide method directly, without the null check that get() applies.
     */
    public static MainPageContract.View proxyProvideMainPageContractView(MainPageModule instance) {
        return instance.provideMainPageContractView();
    }
}

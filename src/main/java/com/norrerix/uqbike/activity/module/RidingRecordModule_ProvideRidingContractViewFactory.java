/*
 * Backs Dagger's Factory for RidingRecordContract.View with
 * RidingRecordModule.provideRidingContractView, fetching the module's stored view anew on every
 * get().
 */
package com.norrerix.uqbike.activity.module;

import com.norrerix.uqbike.contract.RidingRecordContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RidingRecordModule_ProvideRidingContractViewFactory implements Factory<RidingRecordContract.View> {
    private final RidingRecordModule module;

    public RidingRecordModule_ProvideRidingContractViewFactory(RidingRecordModule module) {
        // Checked only under enabled assertions; without them a null module passes here and fails
        // on the first get().
        assert module != null;
        this.module = module;
    }

    @Override
    public RidingRecordContract.View get() {
        // Throws NullPointerException with this message if the view is null.
        return Preconditions.checkNotNull(this.module.provideRidingContractView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RidingRecordContract.View> create(RidingRecordModule module) {
        return new RidingRecordModule_ProvideRidingContractViewFactory(module);
    }

    public static RidingRecordContract.View proxyProvideRidingContractView(RidingRecordModule instance) {
        return instance.provideRidingContractView();
    }
}

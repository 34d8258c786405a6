/*
 * Lets Dagger obtain RecordDetailContract.View from a RecordDetailModule: create wraps the module,
 * and each get() reads the module's stored view through its provide method.
 */
package com.norrerix.uqbike.activity.module;

import com.norrerix.uqbike.contract.RecordDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecordDetailModule_ProvideRecordDetailContractViewFactory implements Factory<RecordDetailContract.View> {
    private final RecordDetailModule module;

    public RecordDetailModule_ProvideRecordDetailContractViewFactory(RecordDetailModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public RecordDetailContract.View get() {
        // A null view stored in the module makes this throw NullPointerException with the message
        // shown, since the provide method is not @Nullable.
        return Preconditions.checkNotNull(this.module.provideRecordDetailContractView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<RecordDetailContract.View> create(RecordDetailModule module) {
        return new RecordDetailModule_ProvideRecordDetailContractViewFactory(module);
    }

    public static RecordDetailContract.View proxyProvideRecordDetailContractView(RecordDetailModule instance) {
        return instance.provideRecordDetailContractView();
    }
}

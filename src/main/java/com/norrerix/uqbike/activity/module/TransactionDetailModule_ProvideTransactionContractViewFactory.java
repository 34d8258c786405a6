/*
 * Adapts TransactionDetailModule to Dagger's Factory for TransactionDetailContract.View: create
 * wraps a module, get() reads its stored view each call, and the proxy method calls the provide
 * method without the factory.
 */
package com.norrerix.uqbike.activity.module;

import com.norrerix.uqbike.contract.TransactionDetailContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TransactionDetailModule_ProvideTransactionContractViewFactory implements Factory<TransactionDetailContract.View> {
    private final TransactionDetailModule module;

    public TransactionDetailModule_ProvideTransactionContractViewFactory(TransactionDetailModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public TransactionDetailContract.View get() {
        // Throws NullPointerException with this message when the module's view is null, because
        // the provide method carries no @Nullable.
        return Preconditions.checkNotNull(this.module.provideTransactionContractView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TransactionDetailContract.View> create(TransactionDetailModule module) {
        return new TransactionDetailModule_ProvideTransactionContractViewFactory(module);
    }

    public static TransactionDetailContract.View proxyProvideTransactionContractView(TransactionDetailModule instance) {
        return instance.provideTransactionContractView();
    }
}

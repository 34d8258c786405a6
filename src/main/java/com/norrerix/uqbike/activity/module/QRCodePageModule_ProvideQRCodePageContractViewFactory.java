/*
 * Dagger Factory over QRCodePageModule: get() delegates to provideQRCodePageContractView each time
 * and refuses a null result.
 */
package com.norrerix.uqbike.activity.module;

import com.norrerix.uqbike.contract.QRCodePageContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QRCodePageModule_ProvideQRCodePageContractViewFactory implements Factory<QRCodePageContract.View> {
    private final QRCodePageModule module;

    public QRCodePageModule_ProvideQRCodePageContractViewFactory(QRCodePageModule module) {
        // Skipped when assertions are disabled, in which case a null module is only noticed when
        // get() dereferences it.
        assert module != null;
        this.module = module;
    }

    @Override
    public QRCodePageContract.View get() {
        return Preconditions.checkNotNull(this.module.provideQRCodePageContractView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<QRCodePageContract.View> create(QRCodePageModule module) {
        return new QRCodePageModule_ProvideQRCodePageContractViewFactory(module);
    }

    /**
     * Static shortcut that invokes the provide method with no null check.
     */
    public static QRCodePageContract.View proxyProvideQRCodePageContractView(QRCodePageModule instance) {
        return instance.provideQRCodePageContractView();
    }
}

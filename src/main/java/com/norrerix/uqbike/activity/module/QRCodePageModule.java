/*
 * Stores the QRCodePageContract.View supplied by its creator and returns it from a @Provides
 * method, letting Dagger inject that exact view wherever the activity-scoped graph asks for it.
 */
package com.norrerix.uqbike.activity.module;

import com.norrerix.uqbike.contract.QRCodePageContract;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Module;
import dagger.Provides;

/**
 * @ ClassName: QRCodePageModule<br>
 * @ PackageName:com.norrerix.uqbike.activity.module<br>
 */

@Module
public class QRCodePageModule {
    private QRCodePageContract.View view;

    public QRCodePageModule(QRCodePageContract.View view) {
        this.view = view;
    }
    @Provides
    @ActivityScoped
    QRCodePageContract.View provideQRCodePageContractView() {
        return view;
    }
}

/*
 * Carries the TransactionDetailContract.View passed in at construction and publishes it through
 * provideTransactionContractView, so Dagger's activity-scoped graph injects that existing view
 * instead of making one.
 */
package com.norrerix.uqbike.activity.module;

import com.norrerix.uqbike.contract.TransactionDetailContract;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Module;
import dagger.Provides;

/**
 * @ ClassName: TransactionDetailModule<br>
 * @ PackageName:com.norrerix.uqbike.activity.module<br>
 */
@Module
public class TransactionDetailModule {
    private TransactionDetailContract.View view;

    public TransactionDetailModule(TransactionDetailContract.View view) {
        this.view = view;
    }

    @Provides
    @ActivityScoped
    TransactionDetailContract.View provideTransactionContractView() {
        return view;
    }
}

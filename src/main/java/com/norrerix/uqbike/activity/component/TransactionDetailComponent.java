/*
 * An activity-scoped component that injects a TransactionDetailActivity.
 * DaggerTransactionDetailComponent implements it, and its builder requires both the module and an
 * ApplicationComponent.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.TransactionDetailActivity;
import com.norrerix.uqbike.activity.module.TransactionDetailModule;
import com.norrerix.uqbike.util.ActivityScoped;

import dagger.Component;

@ActivityScoped()
@Component(dependencies = ApplicationComponent.class, modules = TransactionDetailModule.class)
public interface TransactionDetailComponent {
    void inject(TransactionDetailActivity transactionDetailActivity);
}

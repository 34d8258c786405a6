/*
 * Supplies TransactionPresenter instances. get pulls a view from transactionViewProvider,
 * constructs the presenter with it, then passes the new object through
 * transactionPresenterMembersInjector, which assigns bikeService, and returns that same object.
 * Each get call builds a new presenter, and create wraps the constructor as a static method
 * returning the Factory type.
 */
package com.norrerix.uqbike.presenter;

import com.norrerix.uqbike.contract.TransactionDetailContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TransactionPresenter_Factory implements Factory<TransactionPresenter> {
  private final MembersInjector<TransactionPresenter> transactionPresenterMembersInjector;

  private final Provider<TransactionDetailContract.View> transactionViewProvider;

  public TransactionPresenter_Factory(
      MembersInjector<TransactionPresenter> transactionPresenterMembersInjector,
      Provider<TransactionDetailContract.View> transactionViewProvider) {
    // These null checks apply only when assertions are enabled in the JVM.
    assert transactionPresenterMembersInjector != null;
    this.transactionPresenterMembersInjector = transactionPresenterMembersInjector;
    assert transactionViewProvider != null;
    this.transactionViewProvider = transactionViewProvider;
  }

  @Override
  public TransactionPresenter get() {
    return MembersInjectors.injectMembers(
        transactionPresenterMembersInjector,
        new TransactionPresenter(transactionViewProvider.get()));
  }

  public static Factory<TransactionPresenter> create(
      MembersInjector<TransactionPresenter> transactionPresenterMembersInjector,
      Provider<TransactionDetailContract.View> transactionViewProvider) {
    return new TransactionPresenter_Factory(transactionPresenterMembersInjector, transactionViewProvider);
  }
}

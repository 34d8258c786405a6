/*
 * Fills the presenter field of a TransactionDetailActivity from a Provider. Every injection calls
 * get(), so whether the activity gets a new presenter or a shared one depends on the provider's
 * scope. create() is the static factory that the component uses.
 */
package com.norrerix.uqbike.activity;

import com.norrerix.uqbike.presenter.TransactionPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of a TransactionDetailActivity from its provider. The field must not
 * be private.
 */
public final class TransactionDetailActivity_MembersInjector
    implements MembersInjector<TransactionDetailActivity> {
  /**
   * The source of the presenter, consulted again on every injection rather than once.
   */
  private final Provider<TransactionPresenter> presenterProvider;

  public TransactionDetailActivity_MembersInjector(
      Provider<TransactionPresenter> presenterProvider) {
    // Checked only with JVM assertions enabled. Otherwise a null provider fails at injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<TransactionDetailActivity> create(
      Provider<TransactionPresenter> presenterProvider) {
    return new TransactionDetailActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(TransactionDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, which is why it cannot be private.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, this does not null-check instance.
   */
  public static void injectPresenter(
      TransactionDetailActivity instance, Provider<TransactionPresenter> presenterProvider) {
    // Obtains a fresh value from the provider, the same as injectMembers but for a single field.
    instance.presenter = presenterProvider.get();
  }
}

/*
 * Fills the presenter field of an UnlockActivity from a Provider, calling get() on every
 * injection. create() is the static factory, and injectPresenter sets the field without the null
 * check on the instance.
 */
package com.norrerix.uqbike.activity;

import com.norrerix.uqbike.presenter.UnlockPagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of an UnlockActivity from its provider. The field must not be private.
 */
public final class UnlockActivity_MembersInjector implements MembersInjector<UnlockActivity> {
  private final Provider<UnlockPagePresenter> presenterProvider;

  public UnlockActivity_MembersInjector(Provider<UnlockPagePresenter> presenterProvider) {
    // Runs only when JVM assertions are enabled; otherwise a null provider fails at the first
    // injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<UnlockActivity> create(
      Provider<UnlockPagePresenter> presenterProvider) {
    return new UnlockActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(UnlockActivity instance) {
    if (instance == null) {
      // A null activity is rejected before the provider is touched.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      UnlockActivity instance, Provider<UnlockPagePresenter> presenterProvider) {
    // Does not check instance, so a null activity gives a NullPointerException on the field
    // access.
    instance.presenter = presenterProvider.get();
  }
}

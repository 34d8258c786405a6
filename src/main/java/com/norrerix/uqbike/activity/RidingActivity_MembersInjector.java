/*
 * Sets RidingActivity's presenter field from a RidingPresenter provider, either via injectMembers
 * or the static injectPresenter.
 */
package com.norrerix.uqbike.activity;

import com.norrerix.uqbike.presenter.RidingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RidingActivity_MembersInjector implements MembersInjector<RidingActivity> {
  private final Provider<RidingPresenter> presenterProvider;

  public RidingActivity_MembersInjector(Provider<RidingPresenter> presenterProvider) {
    // Only checked when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RidingActivity> create(Provider<RidingPresenter> presenterProvider) {
    return new RidingActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RidingActivity instance) {
    // injectMembers rejects a null activity up front, whereas injectPresenter below dereferences
    // it without a check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      RidingActivity instance, Provider<RidingPresenter> presenterProvider) {
    // Calls get on each use, so the provider's scope decides whether presenters are shared.
    instance.presenter = presenterProvider.get();
  }
}

/*
 * Sets RidingRecordActivity's presenter field from a RidingRecordPresenter provider, either via
 * injectMembers or the static injectPresenter.
 */
package com.norrerix.uqbike.activity;

import com.norrerix.uqbike.presenter.RidingRecordPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RidingRecordActivity_MembersInjector
    implements MembersInjector<RidingRecordActivity> {
  private final Provider<RidingRecordPresenter> presenterProvider;

  public RidingRecordActivity_MembersInjector(
      Provider<RidingRecordPresenter> presenterProvider) {
    // The assert only runs when assertions are enabled, so a null provider otherwise surfaces
    // later when get is called.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RidingRecordActivity> create(
      Provider<RidingRecordPresenter> presenterProvider) {
    return new RidingRecordActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RidingRecordActivity instance) {
    // A null activity is rejected before the provider is asked, so no presenter is obtained for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      RidingRecordActivity instance, Provider<RidingRecordPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

/*
 * Sets ManualInputActivity's presenter field from a Dagger Provider, either through this
 * MembersInjector instance or through the static injectPresenter helper.
 */
package com.norrerix.uqbike.activity;

import com.norrerix.uqbike.presenter.QRCodePagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ManualInputActivity_MembersInjector implements MembersInjector<ManualInputActivity> {
  private final Provider<QRCodePagePresenter> presenterProvider;

  public ManualInputActivity_MembersInjector(Provider<QRCodePagePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ManualInputActivity> create(
      Provider<QRCodePagePresenter> presenterProvider) {
    return new ManualInputActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ManualInputActivity instance) {
    // A null activity fails at once with a NullPointerException. The static injectPresenter has no
    // such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so whether activities share a presenter depends on
    // the provider's scope.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ManualInputActivity instance, Provider<QRCodePagePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

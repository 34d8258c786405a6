package com.norrerix.uqbike.activity;

import com.norrerix.uqbike.presenter.QRCodePagePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the presenter field directly, so that field must not be private.
 */
public final class QRCodeActivity_MembersInjector
    implements MembersInjector<QRCodeActivity> {
  private final Provider<QRCodePagePresenter> presenterProvider;

  public QRCodeActivity_MembersInjector(Provider<QRCodePagePresenter> presenterProvider) {
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<QRCodeActivity> create(
      Provider<QRCodePagePresenter> presenterProvider) {
    return new QRCodeActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(QRCodeActivity instance) {
    // Only injectMembers rejects a null instance; injectPresenter does not check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      QRCodeActivity instance, Provider<QRCodePagePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

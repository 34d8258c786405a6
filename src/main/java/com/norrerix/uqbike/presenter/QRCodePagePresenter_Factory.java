/*
 * Builds QRCodePagePresenter instances. get() takes a view from the provider and constructs the
 * presenter with it, which makes the presenter inject itself and register its location listener.
 * It then runs the members injector on the presenter and returns it.
 */
package com.norrerix.uqbike.presenter;

import com.norrerix.uqbike.contract.QRCodePageContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class QRCodePagePresenter_Factory implements Factory<QRCodePagePresenter> {
  private final MembersInjector<QRCodePagePresenter> qRCodePagePresenterMembersInjector;

  private final Provider<QRCodePageContract.View> mainViewProvider;

  public QRCodePagePresenter_Factory(
      MembersInjector<QRCodePagePresenter> qRCodePagePresenterMembersInjector,
      Provider<QRCodePageContract.View> mainViewProvider) {
    assert qRCodePagePresenterMembersInjector != null;
    this.qRCodePagePresenterMembersInjector = qRCodePagePresenterMembersInjector;
    assert mainViewProvider != null;
    this.mainViewProvider = mainViewProvider;
  }

  @Override
  public QRCodePagePresenter get() {
    // The members injector assigns bikeService and mapLocationClient a second time, after the
    // constructor has already registered its listener with the client it injected itself.
    return MembersInjectors.injectMembers(
        qRCodePagePresenterMembersInjector, new QRCodePagePresenter(mainViewProvider.get()));
  }

  public static Factory<QRCodePagePresenter> create(
      MembersInjector<QRCodePagePresenter> qRCodePagePresenterMembersInjector,
      Provider<QRCodePageContract.View> mainViewProvider) {
    return new QRCodePagePresenter_Factory(qRCodePagePresenterMembersInjector, mainViewProvider);
  }
}

/*
 * Builds LoginPresenter instances for dependency injection. get takes a view from the view
 * provider, runs the constructor, then hands the new object to the members injector, which sets
 * bikeService and gson from its own providers. create is a static shortcut to the constructor.
 */
package com.norrerix.uqbike.presenter;

import com.norrerix.uqbike.contract.LoginContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> loginPresenterMembersInjector;
  private final Provider<LoginContract.View> mainViewProvider;

  public LoginPresenter_Factory(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<LoginContract.View> mainViewProvider) {
    // Both dependencies must be non-null, but the asserts check this only when Java assertions are
    // enabled.
    assert loginPresenterMembersInjector != null;
    this.loginPresenterMembersInjector = loginPresenterMembersInjector;
    assert mainViewProvider != null;
    this.mainViewProvider = mainViewProvider;
  }

  @Override
  public LoginPresenter get() {
    // The constructor already injects itself, so the members injector then overwrites bikeService
    // and gson with values from its providers.
    return MembersInjectors.injectMembers(
        loginPresenterMembersInjector, new LoginPresenter(mainViewProvider.get()));
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> loginPresenterMembersInjector,
      Provider<LoginContract.View> mainViewProvider) {
    return new LoginPresenter_Factory(loginPresenterMembersInjector, mainViewProvider);
  }
}

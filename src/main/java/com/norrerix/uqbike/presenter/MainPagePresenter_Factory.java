/*
 * Builds MainPagePresenter instances for dependency injection. get takes a view from the view
 * provider and runs the constructor, which already injects the presenter and registers its
 * location listener. It then passes the presenter through the members injector. create is a static
 * shortcut to the constructor.
 */
package com.norrerix.uqbike.presenter;

import com.norrerix.uqbike.contract.MainPageContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainPagePresenter_Factory implements Factory<MainPagePresenter> {
  private final MembersInjector<MainPagePresenter> mainPagePresenterMembersInjector;
  private final Provider<MainPageContract.View> mainViewProvider;

  public MainPagePresenter_Factory(
      MembersInjector<MainPagePresenter> mainPagePresenterMembersInjector,
      Provider<MainPageContract.View> mainViewProvider) {
    // These non-null checks run only when Java assertions are enabled.
    assert mainPagePresenterMembersInjector != null;
    this.mainPagePresenterMembersInjector = mainPagePresenterMembersInjector;
    assert mainViewProvider != null;
    this.mainViewProvider = mainViewProvider;
  }

  @Override
  public MainPagePresenter get() {
    // Fields the members injector sets end up with its providers' values, replacing the ones from
    // the constructor's own injection.
    return MembersInjectors.injectMembers(
        mainPagePresenterMembersInjector, new MainPagePresenter(mainViewProvider.get()));
  }

  public static Factory<MainPagePresenter> create(
      MembersInjector<MainPagePresenter> mainPagePresenterMembersInjector,
      Provider<MainPageContract.View> mainViewProvider) {
    return new MainPagePresenter_Factory(mainPagePresenterMembersInjector, mainViewProvider);
  }
}

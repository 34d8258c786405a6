/*
 * Builds ProfilePresenter instances for injection. get() asks the view provider for a view,
 * constructs the presenter with it, and then runs the members injector on the new object before
 * returning it.
 */
package com.norrerix.uqbike.presenter;

import com.norrerix.uqbike.contract.ProfileContract;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class ProfilePresenter_Factory implements Factory<ProfilePresenter> {
  private final MembersInjector<ProfilePresenter> profilePresenterMembersInjector;

  private final Provider<ProfileContract.View> viewProvider;

  public ProfilePresenter_Factory(
      MembersInjector<ProfilePresenter> profilePresenterMembersInjector,
      Provider<ProfileContract.View> viewProvider) {
    assert profilePresenterMembersInjector != null;
    this.profilePresenterMembersInjector = profilePresenterMembersInjector;
    assert viewProvider != null;
    this.viewProvider = viewProvider;
  }

  @Override
  public ProfilePresenter get() {
    // The constructor has already filled bikeService and gson through its own component; this pass
    // assigns both again from the injector's providers.
    return MembersInjectors.injectMembers(
        profilePresenterMembersInjector, new ProfilePresenter(viewProvider.get()));
  }

  public static Factory<ProfilePresenter> create(
      MembersInjector<ProfilePresenter> profilePresenterMembersInjector,
      Provider<ProfileContract.View> viewProvider) {
    return new ProfilePresenter_Factory(profilePresenterMembersInjector, viewProvider);
  }
}

/*
 * Injects a ProfilePresenter into a ProfileActivity's presenter field. The presenter is taken from
 * the provider at each injection and never cached here. create is a static factory that does the
 * same as the constructor.
 */
package com.norrerix.uqbike.activity;

import com.norrerix.uqbike.presenter.ProfilePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of a ProfileActivity from its provider. The field must not be private.
 */
public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  /**
   * Asked once per injection; whether each call gives a new presenter depends on how the provider
   * is scoped.
   */
  private final Provider<ProfilePresenter> presenterProvider;

  public ProfileActivity_MembersInjector(Provider<ProfilePresenter> presenterProvider) {
    // Checked only with JVM assertions enabled. Otherwise a null provider fails at injection.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Equivalent to the constructor.
   */
  public static MembersInjector<ProfileActivity> create(Provider<ProfilePresenter> presenterProvider) {
    return new ProfileActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // A null activity fails here, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, this does not null-check instance.
   */
  public static void injectPresenter(
      ProfileActivity instance, Provider<ProfilePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}

/*
 * Sets the bikeService and gson fields of a ProfilePresenter from two providers. injectMembers
 * sets both together, while each static helper sets one field from a provider passed in with the
 * call instead of the stored ones.
 */
package com.norrerix.uqbike.presenter;

import com.google.gson.Gson;
import com.norrerix.uqbike.model.http.BikeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfilePresenter_MembersInjector implements MembersInjector<ProfilePresenter> {
  private final Provider<BikeService> bikeServiceProvider;

  private final Provider<Gson> gsonProvider;

  public ProfilePresenter_MembersInjector(
      Provider<BikeService> bikeServiceProvider, Provider<Gson> gsonProvider) {
    // These null checks are asserts, so they are active only when assertions are enabled.
    assert bikeServiceProvider != null;
    this.bikeServiceProvider = bikeServiceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<ProfilePresenter> create(
      Provider<BikeService> bikeServiceProvider, Provider<Gson> gsonProvider) {
    return new ProfilePresenter_MembersInjector(bikeServiceProvider, gsonProvider);
  }

  @Override
  public void injectMembers(ProfilePresenter instance) {
    // A null presenter is rejected before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called once per injection, and the result is written straight into
    // the package-visible field.
    instance.bikeService = bikeServiceProvider.get();
    instance.gson = gsonProvider.get();
  }

  /**
   * Static form: uses the provider passed in, not the one stored in a constructed injector.
   */
  public static void injectBikeService(
      ProfilePresenter instance, Provider<BikeService> bikeServiceProvider) {
    instance.bikeService = bikeServiceProvider.get();
  }

  public static void injectGson(ProfilePresenter instance, Provider<Gson> gsonProvider) {
    instance.gson = gsonProvider.get();
  }
}

/*
 * Sets LoginPresenter's package-visible bikeService and gson fields from two providers.
 * injectMembers sets both fields on one presenter. The two static helpers each set a single field
 * from a provider passed in, for callers that inject field by field.
 */
package com.norrerix.uqbike.presenter;

import com.google.gson.Gson;
import com.norrerix.uqbike.model.http.BikeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginPresenter_MembersInjector implements MembersInjector<LoginPresenter> {
  private final Provider<BikeService> bikeServiceProvider;
  private final Provider<Gson> gsonProvider;

  public LoginPresenter_MembersInjector(
      Provider<BikeService> bikeServiceProvider, Provider<Gson> gsonProvider) {
    assert bikeServiceProvider != null;
    this.bikeServiceProvider = bikeServiceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<LoginPresenter> create(
      Provider<BikeService> bikeServiceProvider, Provider<Gson> gsonProvider) {
    return new LoginPresenter_MembersInjector(bikeServiceProvider, gsonProvider);
  }

  @Override
  public void injectMembers(LoginPresenter instance) {
    // A null target is rejected at once with a NullPointerException rather than failing on the
    // first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are asked again on every call, so whether presenters share these instances
    // depends on each provider's scope.
    instance.bikeService = bikeServiceProvider.get();
    instance.gson = gsonProvider.get();
  }

  public static void injectBikeService(
      LoginPresenter instance, Provider<BikeService> bikeServiceProvider) {
    instance.bikeService = bikeServiceProvider.get();
  }

  public static void injectGson(LoginPresenter instance, Provider<Gson> gsonProvider) {
    instance.gson = gsonProvider.get();
  }
}

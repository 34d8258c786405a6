/*
 * Fills ChargeActivity's injectable bikeService field from a Dagger Provider. injectMembers does
 * this for a whole instance, and the static injectBikeService helper sets the same field alone.
 */
package com.norrerix.uqbike.activity;

import com.norrerix.uqbike.model.http.BikeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargeActivity_MembersInjector implements MembersInjector<ChargeActivity> {
  private final Provider<BikeService> bikeServiceProvider;

  public ChargeActivity_MembersInjector(Provider<BikeService> bikeServiceProvider) {
    assert bikeServiceProvider != null;
    this.bikeServiceProvider = bikeServiceProvider;
  }

  public static MembersInjector<ChargeActivity> create(Provider<BikeService> bikeServiceProvider) {
    return new ChargeActivity_MembersInjector(bikeServiceProvider);
  }

  @Override
  public void injectMembers(ChargeActivity instance) {
    // A null instance fails at once with a clear message instead of failing on the field write
    // below; injectBikeService writes the field without this check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bikeService = bikeServiceProvider.get();
  }

  public static void injectBikeService(ChargeActivity instance, Provider<BikeService> bikeServiceProvider) {
    instance.bikeService = bikeServiceProvider.get();
  }
}

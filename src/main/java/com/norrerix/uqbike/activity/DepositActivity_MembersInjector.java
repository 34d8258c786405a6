/*
 * Sets DepositActivity's bikeService and gson fields from two Dagger Providers. injectMembers
 * fills both in one call after rejecting a null instance. The static injectBikeService and
 * injectGson helpers each set one field without that null check.
 */
package com.norrerix.uqbike.activity;

import com.google.gson.Gson;
import com.norrerix.uqbike.model.http.BikeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DepositActivity_MembersInjector implements MembersInjector<DepositActivity> {
  private final Provider<BikeService> bikeServiceProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Both providers are required. The asserts run only when assertions are enabled; otherwise a
   * null provider fails later, when get() is called.
   */
  public DepositActivity_MembersInjector(Provider<BikeService> bikeServiceProvider, Provider<Gson> gsonProvider) {
    assert bikeServiceProvider != null;
    this.bikeServiceProvider = bikeServiceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<DepositActivity> create(Provider<BikeService> bikeServiceProvider, Provider<Gson> gsonProvider) {
    return new DepositActivity_MembersInjector(bikeServiceProvider, gsonProvider);
  }

  @Override
  public void injectMembers(DepositActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider's get() is called once per injection, bikeService first and then gson.
    instance.bikeService = bikeServiceProvider.get();
    instance.gson = gsonProvider.get();
  }

  public static void injectBikeService(DepositActivity instance, Provider<BikeService> bikeServiceProvider) {
    instance.bikeService = bikeServiceProvider.get();
  }

  public static void injectGson(DepositActivity instance, Provider<Gson> gsonProvider) {
    instance.gson = gsonProvider.get();
  }
}

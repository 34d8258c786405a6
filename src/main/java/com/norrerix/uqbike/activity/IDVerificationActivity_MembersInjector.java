/*
 * Fills IDVerificationActivity's bikeService and gson fields from two Providers, either both at
 * once through injectMembers or one at a time through the static helpers.
 */
package com.norrerix.uqbike.activity;

import com.google.gson.Gson;
import com.norrerix.uqbike.model.http.BikeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IDVerificationActivity_MembersInjector implements MembersInjector<IDVerificationActivity> {
  private final Provider<BikeService> bikeServiceProvider;

  private final Provider<Gson> gsonProvider;

  public IDVerificationActivity_MembersInjector(Provider<BikeService> bikeServiceProvider, Provider<Gson> gsonProvider) {  
    // These asserts check the providers only when Java assertions are enabled; otherwise a null
    // provider fails later at get().
    assert bikeServiceProvider != null;
    this.bikeServiceProvider = bikeServiceProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<IDVerificationActivity> create(Provider<BikeService> bikeServiceProvider, Provider<Gson> gsonProvider) {  
    return new IDVerificationActivity_MembersInjector(bikeServiceProvider, gsonProvider);
  }

  @Override
  public void injectMembers(IDVerificationActivity instance) {  
    // A null activity is rejected with a NullPointerException before either field is set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bikeService = bikeServiceProvider.get();
    instance.gson = gsonProvider.get();
  }

  /**
   * Unlike injectMembers, the static helpers do not check the instance for null.
   */
  public static void injectBikeService(IDVerificationActivity instance, Provider<BikeService> bikeServiceProvider) {  
    instance.bikeService = bikeServiceProvider.get();
  }

  public static void injectGson(IDVerificationActivity instance, Provider<Gson> gsonProvider) {  
    instance.gson = gsonProvider.get();
  }
}

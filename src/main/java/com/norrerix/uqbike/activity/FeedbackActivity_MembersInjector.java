/*
 * Sets FeedbackActivity's injected bikeService field from a Provider, either through a
 * MembersInjector instance or through a static helper that assigns that one field.
 */
package com.norrerix.uqbike.activity;

import com.norrerix.uqbike.model.http.BikeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackActivity_MembersInjector implements MembersInjector<FeedbackActivity> {
  private final Provider<BikeService> bikeServiceProvider;

  public FeedbackActivity_MembersInjector(Provider<BikeService> bikeServiceProvider) {  
    assert bikeServiceProvider != null;
    this.bikeServiceProvider = bikeServiceProvider;
  }

  public static MembersInjector<FeedbackActivity> create(Provider<BikeService> bikeServiceProvider) {  
    return new FeedbackActivity_MembersInjector(bikeServiceProvider);
  }

  @Override
  public void injectMembers(FeedbackActivity instance) {  
    // A null target fails fast with a NullPointerException before the provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again, so what gets assigned depends on how that provider
    // is scoped.
    instance.bikeService = bikeServiceProvider.get();
  }

  public static void injectBikeService(FeedbackActivity instance, Provider<BikeService> bikeServiceProvider) {  
    instance.bikeService = bikeServiceProvider.get();
  }
}

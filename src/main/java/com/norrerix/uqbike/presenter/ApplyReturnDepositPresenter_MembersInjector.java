/*
 * Assigns the bikeService field of an ApplyReturnDepositPresenter from a BikeService Provider.
 * This happens through an injector instance or through the static helper.
 */
package com.norrerix.uqbike.presenter;

import com.norrerix.uqbike.model.http.BikeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyReturnDepositPresenter_MembersInjector implements MembersInjector<ApplyReturnDepositPresenter> {
  private final Provider<BikeService> bikeServiceProvider;

  public ApplyReturnDepositPresenter_MembersInjector(Provider<BikeService> bikeServiceProvider) {  
    assert bikeServiceProvider != null;
    this.bikeServiceProvider = bikeServiceProvider;
  }

  public static MembersInjector<ApplyReturnDepositPresenter> create(Provider<BikeService> bikeServiceProvider) {  
      return new ApplyReturnDepositPresenter_MembersInjector(bikeServiceProvider);
  }

  @Override
  public void injectMembers(ApplyReturnDepositPresenter instance) {  
    // A null target fails here with its own message, while injectBikeService has no check and
    // fails on the field access. Each injection calls the provider's get() again.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bikeService = bikeServiceProvider.get();
  }

  public static void injectBikeService(ApplyReturnDepositPresenter instance, Provider<BikeService> bikeServiceProvider) {
    instance.bikeService = bikeServiceProvider.get();
  }
}

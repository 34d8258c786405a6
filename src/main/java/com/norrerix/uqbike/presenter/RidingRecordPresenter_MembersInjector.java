/*
 * Assigns RidingRecordPresenter.bikeService from a BikeService provider; this works because the
 * field is package-private and this class shares its package.
 */
package com.norrerix.uqbike.presenter;

import com.norrerix.uqbike.model.http.BikeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RidingRecordPresenter_MembersInjector
    implements MembersInjector<RidingRecordPresenter> {
  private final Provider<BikeService> bikeServiceProvider;

  public RidingRecordPresenter_MembersInjector(Provider<BikeService> bikeServiceProvider) {
    assert bikeServiceProvider != null;
    this.bikeServiceProvider = bikeServiceProvider;
  }

  public static MembersInjector<RidingRecordPresenter> create(
      Provider<BikeService> bikeServiceProvider) {
    return new RidingRecordPresenter_MembersInjector(bikeServiceProvider);
  }

  @Override
  public void injectMembers(RidingRecordPresenter instance) {
    // Null is rejected before the provider is called, so no BikeService is requested for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bikeService = bikeServiceProvider.get();
  }

  /**
   * Same assignment without the null check; a null instance fails at the field write.
   */
  public static void injectBikeService(
      RidingRecordPresenter instance, Provider<BikeService> bikeServiceProvider) {
    instance.bikeService = bikeServiceProvider.get();
  }
}

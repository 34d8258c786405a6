/*
 * Sets the bikeService and mapLocationClient fields of a HistoryTrackPresenter from two Providers.
 * injectMembers sets both fields, bikeService first, and each static helper sets only its own
 * field.
 */
package com.norrerix.uqbike.presenter;

import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.operating.MapLocationClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HistoryTrackPresenter_MembersInjector implements MembersInjector<HistoryTrackPresenter> {
  private final Provider<BikeService> bikeServiceProvider;
  private final Provider<MapLocationClient> mapLocationClientProvider;

  /**
   * The assert checks take effect only when assertions are enabled. Otherwise a null provider
   * shows up at the first injection.
   */
  public HistoryTrackPresenter_MembersInjector(Provider<BikeService> bikeServiceProvider, Provider<MapLocationClient> mapLocationClientProvider) {  
    assert bikeServiceProvider != null;
    this.bikeServiceProvider = bikeServiceProvider;
    assert mapLocationClientProvider != null;
    this.mapLocationClientProvider = mapLocationClientProvider;
  }

  public static MembersInjector<HistoryTrackPresenter> create(Provider<BikeService> bikeServiceProvider, Provider<MapLocationClient> mapLocationClientProvider) {  
      return new HistoryTrackPresenter_MembersInjector(bikeServiceProvider, mapLocationClientProvider);
  }

  @Override
  public void injectMembers(HistoryTrackPresenter instance) {  
    // Each call asks the providers again, so whether presenters share a BikeService or
    // MapLocationClient depends on what the providers return.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bikeService = bikeServiceProvider.get();
    instance.mapLocationClient = mapLocationClientProvider.get();
  }

  public static void injectBikeService(HistoryTrackPresenter instance, Provider<BikeService> bikeServiceProvider) {
    instance.bikeService = bikeServiceProvider.get();
  }

  public static void injectMapLocationClient(HistoryTrackPresenter instance, Provider<MapLocationClient> mapLocationClientProvider) {
    instance.mapLocationClient = mapLocationClientProvider.get();
  }
}

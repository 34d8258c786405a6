/*
 * Fills ApplyForSitesActivity's two injected fields, the location client and BikeService, from
 * providers passed in at construction. injectMembers calls get() on each provider every time it
 * runs; the static methods set one field each from a given provider.
 */
package com.norrerix.uqbike.activity;

import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.operating.MapLocationClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApplyForSitesActivity_MembersInjector
    implements MembersInjector<ApplyForSitesActivity> {
  private final Provider<MapLocationClient> mapLocationClientProvider;

  private final Provider<BikeService> bikeServiceProvider;

  public ApplyForSitesActivity_MembersInjector(
      Provider<MapLocationClient> mapLocationClientProvider,
      Provider<BikeService> bikeServiceProvider) {
    // These asserts only run when assertions are enabled; otherwise a null provider fails later,
    // when injectMembers calls get().
    assert mapLocationClientProvider != null;
    this.mapLocationClientProvider = mapLocationClientProvider;
    assert bikeServiceProvider != null;
    this.bikeServiceProvider = bikeServiceProvider;
  }

  public static MembersInjector<ApplyForSitesActivity> create(
      Provider<MapLocationClient> mapLocationClientProvider,
      Provider<BikeService> bikeServiceProvider) {
    return new ApplyForSitesActivity_MembersInjector(
        mapLocationClientProvider, bikeServiceProvider);
  }

  @Override
  public void injectMembers(ApplyForSitesActivity instance) {
    // A null activity is rejected with a NullPointerException before either field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Whether two injections share one instance depends on the provider's scope, since get() is
    // called anew for each injection.
    instance.mapLocationClient = mapLocationClientProvider.get();
    instance.bikeService = bikeServiceProvider.get();
  }

  public static void injectMapLocationClient(
      ApplyForSitesActivity instance, Provider<MapLocationClient> mapLocationClientProvider) {
    instance.mapLocationClient = mapLocationClientProvider.get();
  }

  public static void injectBikeService(
      ApplyForSitesActivity instance, Provider<BikeService> bikeServiceProvider) {
    instance.bikeService = bikeServiceProvider.get();
  }
}

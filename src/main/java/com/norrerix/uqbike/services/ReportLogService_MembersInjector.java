/*
 * Fills ReportLogService's @Inject bikeService field from a Provider. create() wraps the provider,
 * and both injectMembers and the static injectBikeService call get() on every use rather than
 * caching a value.
 */
package com.norrerix.uqbike.services;

import com.norrerix.uqbike.model.http.BikeService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReportLogService_MembersInjector implements MembersInjector<ReportLogService> {
  private final Provider<BikeService> bikeServiceProvider;

  public ReportLogService_MembersInjector(Provider<BikeService> bikeServiceProvider) {
    assert bikeServiceProvider != null;
    this.bikeServiceProvider = bikeServiceProvider;
  }

  public static MembersInjector<ReportLogService> create(
      Provider<BikeService> bikeServiceProvider) {
    return new ReportLogService_MembersInjector(bikeServiceProvider);
  }

  @Override
  public void injectMembers(ReportLogService instance) {
    // A null target fails fast with a NullPointerException; injectBikeService does the same
    // assignment without this check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.bikeService = bikeServiceProvider.get();
  }

  public static void injectBikeService(
      ReportLogService instance, Provider<BikeService> bikeServiceProvider) {
    instance.bikeService = bikeServiceProvider.get();
  }
}

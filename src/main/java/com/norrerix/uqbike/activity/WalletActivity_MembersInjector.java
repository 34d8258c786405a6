/*
 * Dagger members injector for WalletActivity. It holds one provider for each injected field and,
 * on each injectMembers call, writes a fresh get() result straight into the activity's
 * package-visible fields. The static inject methods set one field at a time.
 */
package com.norrerix.uqbike.activity;

import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.operating.MapLocationClient;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets bikeService and mapLocationClient on a WalletActivity. Both fields must not be private,
 * because they are written directly.
 */
public final class WalletActivity_MembersInjector implements MembersInjector<WalletActivity> {
  /**
   * Asked once per injection, so whether instances are shared depends on the provider it is given.
   */
  private final Provider<BikeService> bikeServiceProvider;

  private final Provider<MapLocationClient> mapLocationClientProvider;

  public WalletActivity_MembersInjector(
      Provider<BikeService> bikeServiceProvider,
      Provider<MapLocationClient> mapLocationClientProvider) {
    // These asserts run only with JVM assertions enabled. Otherwise a null provider fails at its
    // first get().
    assert bikeServiceProvider != null;
    this.bikeServiceProvider = bikeServiceProvider;
    assert mapLocationClientProvider != null;
    this.mapLocationClientProvider = mapLocationClientProvider;
  }

  public static MembersInjector<WalletActivity> create(
      Provider<BikeService> bikeServiceProvider,
      Provider<MapLocationClient> mapLocationClientProvider) {
    // Same as the constructor; it only exists so callers can create the injector through a factory
    // method.
    return new WalletActivity_MembersInjector(bikeServiceProvider, mapLocationClientProvider);
  }

  @Override
  public void injectMembers(WalletActivity instance) {
    // A null activity fails here with a clear message instead of failing on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get() on both providers, in this order.
    instance.bikeService = bikeServiceProvider.get();
    instance.mapLocationClient = mapLocationClientProvider.get();
  }

  /**
   * Each per-field injector sets one field and skips the null check on instance.
   */
  public static void injectBikeService(
      WalletActivity instance, Provider<BikeService> bikeServiceProvider) {
    // A null instance throws NullPointerException on this write, because there is no explicit
    // check.
    instance.bikeService = bikeServiceProvider.get();
  }

  public static void injectMapLocationClient(
      WalletActivity instance, Provider<MapLocationClient> mapLocationClientProvider) {
    instance.mapLocationClient = mapLocationClientProvider.get();
  }
}

/*
 * Sets SettingActivity's updateManager and bikeService fields from their two providers:
 * injectMembers sets both in that order, while each static helper sets just one.
 */
package com.norrerix.uqbike.activity;

import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.services.UpdateManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingActivity_MembersInjector implements MembersInjector<SettingActivity> {
  private final Provider<UpdateManager> updateManagerProvider;

  private final Provider<BikeService> bikeServiceProvider;

  public SettingActivity_MembersInjector(
      Provider<UpdateManager> updateManagerProvider, Provider<BikeService> bikeServiceProvider) {
    // Each assert only runs when assertions are enabled, so a null provider otherwise goes
    // unnoticed until get is called.
    assert updateManagerProvider != null;
    this.updateManagerProvider = updateManagerProvider;
    assert bikeServiceProvider != null;
    this.bikeServiceProvider = bikeServiceProvider;
  }

  public static MembersInjector<SettingActivity> create(
      Provider<UpdateManager> updateManagerProvider, Provider<BikeService> bikeServiceProvider) {
    return new SettingActivity_MembersInjector(updateManagerProvider, bikeServiceProvider);
  }

  @Override
  public void injectMembers(SettingActivity instance) {
    // A null activity is rejected before either provider is asked, so no instance is obtained.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.updateManager = updateManagerProvider.get();
    instance.bikeService = bikeServiceProvider.get();
  }

  public static void injectUpdateManager(
      SettingActivity instance, Provider<UpdateManager> updateManagerProvider) {
    instance.updateManager = updateManagerProvider.get();
  }

  /**
   * Like injectUpdateManager, this skips the null check and calls get on every use, so the
   * provider's scope decides whether instances are shared.
   */
  public static void injectBikeService(
      SettingActivity instance, Provider<BikeService> bikeServiceProvider) {
    instance.bikeService = bikeServiceProvider.get();
  }
}

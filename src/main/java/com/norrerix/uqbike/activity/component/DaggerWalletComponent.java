/*
 * Injects a WalletActivity with two application-wide objects, a BikeService and a
 * MapLocationClient. Each is read from the ApplicationComponent through its own small Provider
 * adapter. There is no module: the Builder needs only the application component. Neither provider
 * caches, so every get calls the matching application component getter again and rejects a null
 * result.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.WalletActivity;
import com.norrerix.uqbike.activity.WalletActivity_MembersInjector;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.operating.MapLocationClient;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerWalletComponent implements WalletComponent {
  private Provider<BikeService> getBikeServiceProvider;

  private Provider<MapLocationClient> getMapLocationClientProvider;

  private MembersInjector<WalletActivity> walletActivityMembersInjector;

  private DaggerWalletComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both adapters are created before the injector, because WalletActivity_MembersInjector.create
   * captures the two provider fields as they are at that moment.
   */
  private void initialize(final Builder builder) {
    this.getBikeServiceProvider =
        new com_norrerix_uqbike_ApplicationComponent_getBikeService(builder.applicationComponent);
    this.getMapLocationClientProvider =
        new com_norrerix_uqbike_ApplicationComponent_getMapLocationClient(builder.applicationComponent);
    this.walletActivityMembersInjector =
        WalletActivity_MembersInjector.create(getBikeServiceProvider, getMapLocationClientProvider);
  }

  @Override
  public void inject(WalletActivity walletActivity) {
    walletActivityMembersInjector.injectMembers(walletActivity);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Without an application component no adapter could be built, so build throws
     * IllegalStateException instead.
     */
    public WalletComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerWalletComponent(this);
    }

    /**
     * A null argument throws NullPointerException here rather than reaching build.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Forwards get to ApplicationComponent.getMapLocationClient and turns a null result into a
   * NullPointerException with the message below.
   */
  private static class com_norrerix_uqbike_ApplicationComponent_getMapLocationClient
      implements Provider<MapLocationClient> {
    private final ApplicationComponent applicationComponent;

    com_norrerix_uqbike_ApplicationComponent_getMapLocationClient(
        ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public MapLocationClient get() {
      return Preconditions.checkNotNull(
          applicationComponent.getMapLocationClient(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * A second Provider adapter, for the BikeService. Like the location adapter, it fails with a
   * NullPointerException when the application component returns null.
   */
  private static class com_norrerix_uqbike_ApplicationComponent_getBikeService
      implements Provider<BikeService> {
    private final ApplicationComponent applicationComponent;

    com_norrerix_uqbike_ApplicationComponent_getBikeService(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public BikeService get() {
      return Preconditions.checkNotNull(
          applicationComponent.getBikeService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}

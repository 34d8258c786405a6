/*
 * Builds the injector for ApplyForSitesActivity. A caller gets a Builder, supplies an
 * ApplicationComponent and calls build(), which wires two providers into a MembersInjector. Each
 * provider forwards every get() to the matching ApplicationComponent getter, so the location
 * client and bike service come from that parent and are never cached here. inject() then hands the
 * activity to the MembersInjector, which assigns the fields from those providers.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.ApplyForSitesActivity;
import com.norrerix.uqbike.activity.ApplyForSitesActivity_MembersInjector;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.operating.MapLocationClient;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerApplyForSitesComponent implements ApplyForSitesComponent {
  private Provider<MapLocationClient> getMapLocationClientProvider;

  private Provider<BikeService> getBikeServiceProvider;

  private MembersInjector<ApplyForSitesActivity> applyForSitesActivityMembersInjector;

  private DaggerApplyForSitesComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers are created before the MembersInjector because create() captures the provider
   * references it is given. Reordering these steps would hand it null fields.
   */
  private void initialize(final Builder builder) {

    this.getMapLocationClientProvider =
        new MapLocationClientProvider(builder.applicationComponent);
    this.getBikeServiceProvider = new BikeServiceProvider(builder.applicationComponent);
    this.applyForSitesActivityMembersInjector =
        ApplyForSitesActivity_MembersInjector.create(
            getMapLocationClientProvider, getBikeServiceProvider);
  }

  @Override
  public void inject(ApplyForSitesActivity activity) {
    applyForSitesActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public ApplyForSitesComponent build() {
      // A Builder whose setter was never called still holds null, so the check is made here. The
      // message is the fully qualified interface name followed by "must be set".
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerApplyForSitesComponent(this);
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class MapLocationClientProvider implements Provider<MapLocationClient> {
    private final ApplicationComponent applicationComponent;

    MapLocationClientProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public MapLocationClient get() {
      // Calls the parent getter on every get() and throws NullPointerException with this message
      // if it returns null, so a missing client shows up at injection time rather than later.
      return Preconditions.checkNotNull(
          applicationComponent.getMapLocationClient(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  private static class BikeServiceProvider implements Provider<BikeService> {
    private final ApplicationComponent applicationComponent;

    BikeServiceProvider(ApplicationComponent applicationComponent) {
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

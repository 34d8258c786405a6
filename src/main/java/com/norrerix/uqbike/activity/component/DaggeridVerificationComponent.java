/*
 * Injects an IDVerificationActivity with a BikeService and a Gson instance, both taken from the
 * ApplicationComponent. Each is read through a Provider adapter that calls the component getter on
 * every get and rejects a null result. The Builder requires only the application component, and
 * initialize builds the two adapters and then the activity's members injector.
 */
package com.norrerix.uqbike.activity.component;

import com.google.gson.Gson;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.IDVerificationActivity;
import com.norrerix.uqbike.activity.IDVerificationActivity_MembersInjector;
import com.norrerix.uqbike.model.http.BikeService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggeridVerificationComponent implements idVerificationComponent {
  private Provider<BikeService> getBikeServiceProvider;

  private Provider<Gson> getGsonProvider;

  private MembersInjector<IDVerificationActivity> iDVerificationActivityMembersInjector;

  private DaggeridVerificationComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The injector is created last because it captures both adapter fields. Creating it first would
   * pass nulls.
   */
  private void initialize(final Builder builder) {
    this.getBikeServiceProvider =
        new com_norrerix_uqbike_ApplicationComponent_getBikeService(builder.applicationComponent);
    this.getGsonProvider =
        new com_norrerix_uqbike_ApplicationComponent_getGson(builder.applicationComponent);
    this.iDVerificationActivityMembersInjector =
        IDVerificationActivity_MembersInjector.create(getBikeServiceProvider, getGsonProvider);
  }

  @Override
  public void inject(IDVerificationActivity idVerificationActivity) {
    iDVerificationActivityMembersInjector.injectMembers(idVerificationActivity);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Fails with IllegalStateException when applicationComponent was never set, since both
     * adapters depend on it.
     */
    public idVerificationComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggeridVerificationComponent(this);
    }

    /**
     * Null is refused here with NullPointerException.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Forwards get to ApplicationComponent.getGson with no caching. A null return raises a
   * NullPointerException with the message below.
   */
  private static class com_norrerix_uqbike_ApplicationComponent_getGson implements Provider<Gson> {
    private final ApplicationComponent applicationComponent;

    com_norrerix_uqbike_ApplicationComponent_getGson(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Gson get() {
      return Preconditions.checkNotNull(
          applicationComponent.getGson(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same pattern for the BikeService: each get queries the application component and refuses null.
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

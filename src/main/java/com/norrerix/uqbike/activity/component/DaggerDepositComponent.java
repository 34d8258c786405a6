/*
 * Builds the injector for DepositActivity, supplying a bike service and a Gson instance, both
 * taken from the ApplicationComponent given to the Builder. Data flows from the parent's getters
 * through two forwarding providers into a MembersInjector, which inject() applies to the activity.
 * Nothing is cached in this class, so each injection asks the parent again for both objects.
 */
package com.norrerix.uqbike.activity.component;

import com.google.gson.Gson;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.DepositActivity;
import com.norrerix.uqbike.activity.DepositActivity_MembersInjector;
import com.norrerix.uqbike.model.http.BikeService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerDepositComponent implements DepositComponent {
  private Provider<BikeService> getBikeServiceProvider;

  private Provider<Gson> getGsonProvider;

  private MembersInjector<DepositActivity> depositActivityMembersInjector;

  private DaggerDepositComponent(Builder builder) {
    // The assert runs only when the JVM has assertions enabled; otherwise the private constructor
    // relies on build() being its sole caller.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both providers must be assigned before create(), which keeps the references it receives.
   * builder.applicationComponent is non-null here because build() checked it.
   */
  private void initialize(final Builder builder) {

    this.getBikeServiceProvider = new BikeServiceProvider(builder.applicationComponent);
    this.getGsonProvider = new GsonProvider(builder.applicationComponent);
    this.depositActivityMembersInjector =
        DepositActivity_MembersInjector.create(getBikeServiceProvider, getGsonProvider);
  }

  @Override
  public void inject(DepositActivity activity) {
    depositActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * build() is the only path to the private constructor, so this null check guarantees that
     * every provider below receives a real parent.
     */
    public DepositComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDepositComponent(this);
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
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

  private static class GsonProvider implements Provider<Gson> {
    private final ApplicationComponent applicationComponent;

    GsonProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public Gson get() {
      // Forwards to the parent's getGson() on each call. A null result throws NullPointerException
      // with this message instead of leaving the activity with a null Gson.
      return Preconditions.checkNotNull(
          applicationComponent.getGson(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}

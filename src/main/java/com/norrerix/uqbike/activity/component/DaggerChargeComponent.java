/*
 * Builds the injector for ChargeActivity from a required ApplicationComponent, whose bike service
 * is the only dependency wired in. build() rejects a Builder with no parent set, initialize()
 * wraps the parent's getter in a provider and passes it to the MembersInjector, and inject() fills
 * the activity's fields through that chain.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.ChargeActivity;
import com.norrerix.uqbike.activity.ChargeActivity_MembersInjector;
import com.norrerix.uqbike.model.http.BikeService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerChargeComponent implements ChargeComponent {
  private Provider<BikeService> getBikeServiceProvider;

  private MembersInjector<ChargeActivity> chargeActivityMembersInjector;

  private DaggerChargeComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // The provider must exist before create() is called, since the MembersInjector keeps the
    // reference it is given.
    this.getBikeServiceProvider = new BikeServiceProvider(builder.applicationComponent);
    this.chargeActivityMembersInjector =
        ChargeActivity_MembersInjector.create(getBikeServiceProvider);
  }

  @Override
  public void inject(ChargeActivity activity) {
    chargeActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public ChargeComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChargeComponent(this);
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Rejects null at once; calling the setter again replaces the earlier parent.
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
      // Asks the parent on every call without caching, and a null answer throws
      // NullPointerException with this message.
      return Preconditions.checkNotNull(
          applicationComponent.getBikeService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}

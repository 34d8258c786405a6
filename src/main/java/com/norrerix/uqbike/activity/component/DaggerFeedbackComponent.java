/*
 * Builds the injector for FeedbackActivity, whose single wired dependency is the bike service
 * owned by a required ApplicationComponent. The Builder collects that parent and build() refuses
 * to proceed without it. initialize() then links a forwarding provider to the activity's
 * MembersInjector so that inject() can fill the activity's fields.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.FeedbackActivity;
import com.norrerix.uqbike.activity.FeedbackActivity_MembersInjector;
import com.norrerix.uqbike.model.http.BikeService;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerFeedbackComponent implements FeedbackComponent {
  private Provider<BikeService> getBikeServiceProvider;

  private MembersInjector<FeedbackActivity> feedbackActivityMembersInjector;

  private DaggerFeedbackComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Assigned before the MembersInjector is created because create() captures this provider
    // reference.
    this.getBikeServiceProvider = new BikeServiceProvider(builder.applicationComponent);
    this.feedbackActivityMembersInjector =
        FeedbackActivity_MembersInjector.create(getBikeServiceProvider);
  }

  @Override
  public void inject(FeedbackActivity activity) {
    // Delegates entirely to the MembersInjector. The same component can inject several activities,
    // and each gets whatever the parent returns at that moment.
    feedbackActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public FeedbackComponent build() {
      // Calling build() on a Builder that never received a parent throws IllegalStateException
      // naming com.norrerix.uqbike.ApplicationComponent.
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerFeedbackComponent(this);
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
      // Each get() re-queries the parent; a null return becomes a NullPointerException with this
      // message.
      return Preconditions.checkNotNull(
          applicationComponent.getBikeService(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}

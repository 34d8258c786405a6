/*
 * Builds the injector for ProfileActivity, whose only wired dependency is a ProfilePresenter
 * assembled here. The presenter's MembersInjector draws a bike service and Gson from a required
 * ApplicationComponent, and its factory also takes the view from a required ProfileModule. The
 * view provider is memoized per component, but the presenter provider is not wrapped in
 * DoubleCheck, so unlike the view the presenter is not cached by this component.
 */
package com.norrerix.uqbike.activity.component;

import com.google.gson.Gson;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.ProfileActivity;
import com.norrerix.uqbike.activity.ProfileActivity_MembersInjector;
import com.norrerix.uqbike.activity.module.ProfileModule;
import com.norrerix.uqbike.activity.module.ProfileModule_ProvideProfileContractFactory;
import com.norrerix.uqbike.contract.ProfileContract;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.presenter.ProfilePresenter;
import com.norrerix.uqbike.presenter.ProfilePresenter_Factory;
import com.norrerix.uqbike.presenter.ProfilePresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProfileComponent implements ProfileComponent {
  private Provider<BikeService> getBikeServiceProvider;

  private Provider<Gson> getGsonProvider;

  private MembersInjector<ProfilePresenter> profilePresenterMembersInjector;

  /**
   * DoubleCheck caches the first view the module's factory returns, so every presenter built by
   * this component receives that same view object.
   */
  private Provider<ProfileContract.View> provideProfileContractProvider;

  /**
   * Feeds ProfileActivity_MembersInjector; this is the only object the activity receives from this
   * component.
   */
  private Provider<ProfilePresenter> profilePresenterProvider;

  private MembersInjector<ProfileActivity> profileActivityMembersInjector;

  private DaggerProfileComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Steps run in dependency order: the two forwarding providers, then the presenter's
   * MembersInjector, then the view provider and presenter factory, then the activity's
   * MembersInjector. Each create() keeps references that would otherwise still be null.
   */
  private void initialize(final Builder builder) {

    this.getBikeServiceProvider = new BikeServiceProvider(builder.applicationComponent);
    this.getGsonProvider = new GsonProvider(builder.applicationComponent);
    this.profilePresenterMembersInjector =
        ProfilePresenter_MembersInjector.create(getBikeServiceProvider, getGsonProvider);
    this.provideProfileContractProvider =
        DoubleCheck.provider(ProfileModule_ProvideProfileContractFactory.create(builder.profileModule));
    // Left unwrapped, so this component keeps no presenter of its own and each get() goes straight
    // to the factory.
    this.profilePresenterProvider =
        ProfilePresenter_Factory.create(
            profilePresenterMembersInjector, provideProfileContractProvider);
    this.profileActivityMembersInjector =
        ProfileActivity_MembersInjector.create(profilePresenterProvider);
  }

  @Override
  public void inject(ProfileActivity activity) {
    profileActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ProfileModule profileModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public ProfileComponent build() {
      // profileModule is checked before applicationComponent, so it is the one named when both are
      // missing.
      if (profileModule == null) {
        throw new IllegalStateException(ProfileModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerProfileComponent(this);
    }

    public Builder profileModule(ProfileModule profileModule) {
      // Rejects null immediately; the module is needed because the view provider is built from it.
      this.profileModule = Preconditions.checkNotNull(profileModule);
      return this;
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
      // Like the bike service provider above, re-queries the parent on each call and throws
      // NullPointerException with this message on a null result.
      return Preconditions.checkNotNull(
          applicationComponent.getGson(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}

/*
 * Gives the settings screen an update manager and a bike service through a Dagger member injector.
 * The builder needs only an application component, and build() throws if it is unset. initialize
 * makes one provider for each dependency, each reading from that component. It passes both
 * providers to the activity injector, which inject applies.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.SettingActivity;
import com.norrerix.uqbike.activity.SettingActivity_MembersInjector;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.services.UpdateManager;

import dagger.MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 设置组件
 */

public final class DaggerSettingComponent implements SettingComponent {
  private Provider<BikeService> getBikeServiceProvider;

  private Provider<UpdateManager> getUpdateManagerProvider;

  private MembersInjector<SettingActivity> settingActivityMembersInjector;

  private DaggerSettingComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Both providers must be assigned before the injector is created, because create captures their
   * current values.
   */
  private void initialize(final Builder builder) {

    this.getUpdateManagerProvider = new UpdateManagerProvider(builder.applicationComponent);

    this.getBikeServiceProvider = new BikeServiceProvider(builder.applicationComponent);

    this.settingActivityMembersInjector =
        SettingActivity_MembersInjector.create(
            getUpdateManagerProvider, getBikeServiceProvider);
  }

  @Override
  public void inject(SettingActivity activity) {
    settingActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Without an application component this throws IllegalStateException naming that type. Each
     * call returns a separate component.
     */
    public SettingComponent build() {
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingComponent(this);
    }

    /**
     * Null is refused immediately with NullPointerException. A later call replaces the stored
     * component.
     */
    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Asks the application component on every get() and throws NullPointerException with the given
   * message if the result is null.
   */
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

  /**
   * Same lookup for the update manager. No instance is cached here, so each get() reaches the
   * application component again.
   */
  private static class UpdateManagerProvider implements Provider<UpdateManager> {
    private final ApplicationComponent applicationComponent;

    UpdateManagerProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UpdateManager get() {
      return Preconditions.checkNotNull(
          applicationComponent.getUpdateManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}

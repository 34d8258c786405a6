/*
 * Builds the injector for MainActivity and assembles a MainPagePresenter along the way. It
 * combines objects from a required ApplicationComponent with a view supplied by a required
 * MainPageModule. Five forwarding providers fetch the application, bike service, location client,
 * Gson and update manager from the parent on every request. The presenter comes from a factory
 * that receives the presenter's MembersInjector and the module's view provider, and both view and
 * presenter are memoized per component instance. inject() gives the activity that presenter plus
 * the bike service, application, Gson and update manager.
 */
package com.norrerix.uqbike.activity.component;

import com.google.gson.Gson;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.UqApplication;
import com.norrerix.uqbike.activity.MainActivity;
import com.norrerix.uqbike.activity.MainActivity_MembersInjector;
import com.norrerix.uqbike.activity.module.MainPageModule;
import com.norrerix.uqbike.activity.module.MainPageModule_ProvideMainPageContractViewFactory;
import com.norrerix.uqbike.contract.MainPageContract;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.operating.MapLocationClient;
import com.norrerix.uqbike.presenter.MainPagePresenter;
import com.norrerix.uqbike.presenter.MainPagePresenter_Factory;
import com.norrerix.uqbike.presenter.MainPagePresenter_MembersInjector;
import com.norrerix.uqbike.services.UpdateManager;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerMainPageComponent implements MainPageComponent {
  private Provider<UqApplication> getApplicationProvider;

  private Provider<BikeService> getBikeServiceProvider;

  private Provider<MapLocationClient> getMapLocationClientProvider;

  private Provider<Gson> getGsonProvider;

  private MembersInjector<MainPagePresenter> mainPagePresenterMembersInjector;

  /**
   * Memoized through DoubleCheck, so the module's view factory runs at most once per component and
   * every presenter built here shares that one view.
   */
  private Provider<MainPageContract.View> provideMainPageContractViewProvider;

  /**
   * Also memoized, so the activity and any later get() calls on this component receive the same
   * presenter instance.
   */
  private Provider<MainPagePresenter> mainPagePresenterProvider;

  private Provider<UpdateManager> getUpdateManagerProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  private DaggerMainPageComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters. The forwarding providers must exist before the presenter's MembersInjector.
   * That injector and the view provider must exist before the presenter factory, and the factory
   * before the activity's MembersInjector. Each create() keeps the references it is given, so
   * moving a step earlier would pass it null.
   */
  private void initialize(final Builder builder) {

    this.getApplicationProvider = new ApplicationProvider(builder.applicationComponent);
    this.getBikeServiceProvider = new BikeServiceProvider(builder.applicationComponent);
    this.getMapLocationClientProvider =
        new MapLocationClientProvider(builder.applicationComponent);
    this.getGsonProvider = new GsonProvider(builder.applicationComponent);
    this.mainPagePresenterMembersInjector =
        MainPagePresenter_MembersInjector.create(
            getApplicationProvider,
            getBikeServiceProvider,
            getMapLocationClientProvider,
            getGsonProvider);
    // DoubleCheck.provider wraps the factory with double-checked locking. The first get() calls
    // the factory and stores the result, and later calls from any thread return the stored view.
    this.provideMainPageContractViewProvider =
        DoubleCheck.provider(
            MainPageModule_ProvideMainPageContractViewFactory.create(builder.mainPageModule));
    // A second DoubleCheck means the first get() creates the presenter. Every later get(),
    // including those made while injecting further activities with the same component, returns
    // that instance.
    this.mainPagePresenterProvider =
        DoubleCheck.provider(
            MainPagePresenter_Factory.create(
                mainPagePresenterMembersInjector, provideMainPageContractViewProvider));
    // Created only now because the activity's MembersInjector takes it and the presenter's does
    // not.
    this.getUpdateManagerProvider = new UpdateManagerProvider(builder.applicationComponent);
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(
            mainPagePresenterProvider,
            getBikeServiceProvider,
            getApplicationProvider,
            getGsonProvider,
            getUpdateManagerProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MainPageModule mainPageModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * mainPageModule is checked first, so a Builder missing both dependencies reports
     * "com.norrerix.uqbike.activity.module.MainPageModule must be set". The module is required
     * because the view provider is built from it.
     */
    public MainPageComponent build() {
      if (mainPageModule == null) {
        throw new IllegalStateException(MainPageModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainPageComponent(this);
    }

    public Builder mainPageModule(MainPageModule mainPageModule) {
      this.mainPageModule = Preconditions.checkNotNull(mainPageModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  private static class ApplicationProvider implements Provider<UqApplication> {
    private final ApplicationComponent applicationComponent;

    ApplicationProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UqApplication get() {
      // Like the other forwarding providers, asks the parent on every call and turns a null result
      // into a NullPointerException with this message.
      return Preconditions.checkNotNull(
          applicationComponent.getApplication(),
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

  private static class MapLocationClientProvider implements Provider<MapLocationClient> {
    private final ApplicationComponent applicationComponent;

    MapLocationClientProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public MapLocationClient get() {
      return Preconditions.checkNotNull(
          applicationComponent.getMapLocationClient(),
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
      return Preconditions.checkNotNull(
          applicationComponent.getGson(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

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

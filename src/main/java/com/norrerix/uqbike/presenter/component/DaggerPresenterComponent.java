/*
 * Builds presenter dependencies from an ApplicationComponent and injects them into presenter
 * objects. The Builder must receive an ApplicationComponent before build(); initialize() then
 * wraps four of its getters (application, BikeService, MapLocationClient and Gson) as providers
 * and hands a subset of those providers to one members injector per presenter type. Each inject
 * overload simply forwards the presenter to its injector, so every injected value is fetched from
 * the ApplicationComponent at injection time; this class keeps no such instances itself.
 */
package com.norrerix.uqbike.presenter.component;

import com.google.gson.Gson;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.UqApplication;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.operating.MapLocationClient;
import com.norrerix.uqbike.presenter.ApplyReturnDepositPresenter;
import com.norrerix.uqbike.presenter.ApplyReturnDepositPresenter_MembersInjector;
import com.norrerix.uqbike.presenter.HistoryTrackPresenter;
import com.norrerix.uqbike.presenter.HistoryTrackPresenter_MembersInjector;
import com.norrerix.uqbike.presenter.LoginPresenter;
import com.norrerix.uqbike.presenter.LoginPresenter_MembersInjector;
import com.norrerix.uqbike.presenter.MainPagePresenter;
import com.norrerix.uqbike.presenter.MainPagePresenter_MembersInjector;
import com.norrerix.uqbike.presenter.ProfilePresenter;
import com.norrerix.uqbike.presenter.ProfilePresenter_MembersInjector;
import com.norrerix.uqbike.presenter.QRCodePagePresenter;
import com.norrerix.uqbike.presenter.QRCodePagePresenter_MembersInjector;
import com.norrerix.uqbike.presenter.RidingModel;
import com.norrerix.uqbike.presenter.RidingModel_MembersInjector;
import com.norrerix.uqbike.presenter.RidingRecordPresenter;
import com.norrerix.uqbike.presenter.RidingRecordPresenter_MembersInjector;
import com.norrerix.uqbike.presenter.TransactionPresenter;
import com.norrerix.uqbike.presenter.TransactionPresenter_MembersInjector;
import com.norrerix.uqbike.presenter.UnlockPagePresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerPresenterComponent implements PresenterComponent {
  /**
   * Provider fields are filled once in initialize() and shared by several injectors;
   * getBikeServiceProvider, for example, is passed to every injector built here.
   */
  private Provider<UqApplication> getApplicationProvider;

  private Provider<BikeService> getBikeServiceProvider;

  private Provider<MapLocationClient> getMapLocationClientProvider;

  /**
   * Injector fields take provider fields as arguments, so initialize() must assign all providers
   * first; an injector created before them would be handed a null provider.
   */
  private MembersInjector<MainPagePresenter> mainPagePresenterMembersInjector;

  private Provider<Gson> getGsonProvider;

  private MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private MembersInjector<QRCodePagePresenter> qRCodePagePresenterMembersInjector;

  private MembersInjector<RidingRecordPresenter> ridingRecordPresenterMembersInjector;

  private MembersInjector<RidingModel> ridingModelMembersInjector;

  private MembersInjector<TransactionPresenter> transactionPresenterMembersInjector;

  private MembersInjector<HistoryTrackPresenter> historyTrackPresenterMembersInjector;

  private MembersInjector<ApplyReturnDepositPresenter> applyReturnDepositPresenterMembersInjector;

  private MembersInjector<ProfilePresenter> profilePresenterMembersInjector;

  /**
   * Private, so instances come only from Builder.build(), which has already rejected a missing
   * ApplicationComponent; the assert runs only when the JVM has assertions enabled.
   */
  private DaggerPresenterComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Callers chain applicationComponent(...) and then build().
   */
  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Each anonymous Factory copies builder.applicationComponent into its own final field when it
    // is created, so later changes to the Builder never reach a component that is already built.
    // Every get() calls through to the ApplicationComponent, and a null result throws
    // NullPointerException with the given message instead of injecting null.
    this.getApplicationProvider =
        new Factory<UqApplication>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public UqApplication get() {
            return Preconditions.checkNotNull(
              applicationComponent.getApplication(),
              "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getBikeServiceProvider =
        new Factory<BikeService>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public BikeService get() {
            return Preconditions.checkNotNull(
              applicationComponent.getBikeService(),
              "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getMapLocationClientProvider =
        new Factory<MapLocationClient>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public MapLocationClient get() {
            return Preconditions.checkNotNull(
              applicationComponent.getMapLocationClient(),
              "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getGsonProvider =
        new Factory<Gson>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public Gson get() {
            return Preconditions.checkNotNull(
              applicationComponent.getGson(),
              "Cannot return null from a non-@Nullable component method");
          }
        };

    // Only this injector receives all four providers.
    this.mainPagePresenterMembersInjector =
        MainPagePresenter_MembersInjector.create(
            getApplicationProvider, getBikeServiceProvider, getMapLocationClientProvider,
            getGsonProvider);

    // The remaining injectors receive only the providers their presenter needs, from one provider
    // up to three.
    this.loginPresenterMembersInjector =
        LoginPresenter_MembersInjector.create(getBikeServiceProvider, getGsonProvider);

    this.qRCodePagePresenterMembersInjector =
        QRCodePagePresenter_MembersInjector.create(
            getBikeServiceProvider, getMapLocationClientProvider);

    this.ridingRecordPresenterMembersInjector =
        RidingRecordPresenter_MembersInjector.create(getBikeServiceProvider);

    // RidingModel takes the application provider last, a different argument order from
    // MainPagePresenter's injector.
    this.ridingModelMembersInjector =
        RidingModel_MembersInjector.create(
            getBikeServiceProvider, getMapLocationClientProvider, getApplicationProvider);

    this.transactionPresenterMembersInjector =
        TransactionPresenter_MembersInjector.create(getBikeServiceProvider);

    this.historyTrackPresenterMembersInjector =
        HistoryTrackPresenter_MembersInjector.create(
            getBikeServiceProvider, getMapLocationClientProvider);

    this.profilePresenterMembersInjector =
            ProfilePresenter_MembersInjector.create(getBikeServiceProvider, getGsonProvider);

    this.applyReturnDepositPresenterMembersInjector =
        ApplyReturnDepositPresenter_MembersInjector.create(getBikeServiceProvider);
  }

  /**
   * Each inject overload forwards to the matching injector built in initialize(); the values land
   * in the presenter's own members and nothing is returned.
   */
  @Override
  public void inject(MainPagePresenter mainPagePresenter) {
    mainPagePresenterMembersInjector.injectMembers(mainPagePresenter);
  }

  @Override
  public void inject(LoginPresenter loginPresenter) {
    loginPresenterMembersInjector.injectMembers(loginPresenter);
  }

  @Override
  public void inject(QRCodePagePresenter qrCodePagePresenter) {
    qRCodePagePresenterMembersInjector.injectMembers(qrCodePagePresenter);
  }

  @Override
  public void inject(RidingRecordPresenter ridingRecordPresenter) {
    ridingRecordPresenterMembersInjector.injectMembers(ridingRecordPresenter);
  }

  @Override
  public void inject(RidingModel ridingModel) {
    ridingModelMembersInjector.injectMembers(ridingModel);
  }

  @Override
  public void inject(TransactionPresenter transactionPresenter) {
    transactionPresenterMembersInjector.injectMembers(transactionPresenter);
  }

  @Override
  public void inject(HistoryTrackPresenter historyTrackPresenter) {
    historyTrackPresenterMembersInjector.injectMembers(historyTrackPresenter);
  }

  @Override
  public void inject(UnlockPagePresenter unlockPagePresenter) {
    // UnlockPagePresenter has no injector field; the no-op injector leaves the instance unchanged,
    // so this call exists only to satisfy the interface.
    MembersInjectors.<UnlockPagePresenter>noOp().injectMembers(unlockPagePresenter);
  }

  @Override
  public void inject(ProfilePresenter profilePresenter) {
    profilePresenterMembersInjector.injectMembers(profilePresenter);
  }

  @Override
  public void inject(ApplyReturnDepositPresenter applyReturnDepositPresenter) {
    applyReturnDepositPresenterMembersInjector.injectMembers(applyReturnDepositPresenter);
  }

  /**
   * Holds the single required dependency; build() may be called more than once, each call
   * producing a separate component over the same ApplicationComponent.
   */
  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {}

    public PresenterComponent build() {
      // Calling the setter is not enforced by the type, so build() fails fast with an
      // IllegalStateException naming the missing type rather than a NullPointerException later
      // inside a provider.
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPresenterComponent(this);
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Null is rejected at once with a NullPointerException, so a value stored here is always
      // non-null.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}

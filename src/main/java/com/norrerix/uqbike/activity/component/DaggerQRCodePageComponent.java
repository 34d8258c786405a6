/*
 * Connects the QR code scan screen and the manual input screen to one presenter chain through
 * Dagger providers. The builder takes a page module and an application component, and build()
 * refuses to go on if either is missing. initialize then wires the chain once: the bike service
 * and location client from the application component feed the presenter's member injector. The
 * module's view is cached for the life of this component, and the presenter provider combines the
 * two and serves both activity injectors.
 */
package com.norrerix.uqbike.activity.component;

import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.ManualInputActivity;
import com.norrerix.uqbike.activity.ManualInputActivity_MembersInjector;
import com.norrerix.uqbike.activity.QRCodeActivity;
import com.norrerix.uqbike.activity.QRCodeActivity_MembersInjector;
import com.norrerix.uqbike.activity.module.QRCodePageModule;
import com.norrerix.uqbike.activity.module.QRCodePageModule_ProvideQRCodePageContractViewFactory;
import com.norrerix.uqbike.contract.QRCodePageContract;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.operating.MapLocationClient;
import com.norrerix.uqbike.presenter.QRCodePagePresenter;
import com.norrerix.uqbike.presenter.QRCodePagePresenter_Factory;
import com.norrerix.uqbike.presenter.QRCodePagePresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * 二维码页面组件
 */

public final class DaggerQRCodePageComponent implements QRCodePageComponent {
  /**
   * Filled in initialize. Each get() asks the application component again; nothing is cached here.
   */
  private Provider<MapLocationClient> getMapLocationClientProvider;

  private Provider<BikeService> getBikeServiceProvider;

  private Provider<QRCodePagePresenter> qRCodePagePresenterProvider;

  private Provider<QRCodePageContract.View> provideQRCodePageContractViewProvider;

  private MembersInjector<QRCodePagePresenter> qRCodePagePresenterMembersInjector;

  private MembersInjector<QRCodeActivity> qRCodeActivityMembersInjector;

  private MembersInjector<ManualInputActivity> manualInputActivityMembersInjector;

  /**
   * Private, so every instance comes from Builder.build(), which has already rejected missing
   * inputs. The assert runs only when assertions are enabled.
   */
  private DaggerQRCodePageComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters because each create call captures the current field values. A provider used
   * before the line that assigns it would be passed as null.
   */
  private void initialize(final Builder builder) {

    this.getBikeServiceProvider = new BikeServiceProvider(builder.applicationComponent);

    this.getMapLocationClientProvider =
        new MapLocationClientProvider(builder.applicationComponent);

    this.qRCodePagePresenterMembersInjector =
        QRCodePagePresenter_MembersInjector.create(
            getBikeServiceProvider, getMapLocationClientProvider);

    // DoubleCheck keeps the first view the module returns, so every presenter this component makes
    // gets that same view.
    this.provideQRCodePageContractViewProvider =
        DoubleCheck.provider(
            QRCodePageModule_ProvideQRCodePageContractViewFactory.create(
                builder.qRCodePageModule));

    // Not wrapped in DoubleCheck, so this component holds no presenter. Each request goes back
    // through the factory with the member injector and the cached view.
    this.qRCodePagePresenterProvider =
        QRCodePagePresenter_Factory.create(
            qRCodePagePresenterMembersInjector, provideQRCodePageContractViewProvider);

    this.qRCodeActivityMembersInjector =
        QRCodeActivity_MembersInjector.create(qRCodePagePresenterProvider);

    // Shares the presenter provider with the QR code activity, so both screens see the same cached
    // view.
    this.manualInputActivityMembersInjector =
        ManualInputActivity_MembersInjector.create(qRCodePagePresenterProvider);
  }

  @Override
  public void inject(QRCodeActivity activity) {
    qRCodeActivityMembersInjector.injectMembers(activity);
  }

    @Override
    public void inject(ManualInputActivity activity) {
        manualInputActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
    private QRCodePageModule qRCodePageModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * The module is checked first, so if neither input is set the message names the module. Each
     * call makes a separate component with its own cached view.
     */
    public QRCodePageComponent build() {
      if (qRCodePageModule == null) {
        throw new IllegalStateException(
            QRCodePageModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerQRCodePageComponent(this);
    }

    /**
     * A null fails at once with NullPointerException instead of at build(). Calling it again
     * replaces the earlier module.
     */
    public Builder qRCodePageModule(QRCodePageModule qRCodePageModule) {
      this.qRCodePageModule = Preconditions.checkNotNull(qRCodePageModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }

  /**
   * Turns the component getter into a Provider. A null result throws NullPointerException with the
   * given message instead of being injected.
   */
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

/*
 * Dagger component that injects LoginActivity. The Builder collects a LoginModule and the
 * ApplicationComponent, and build rejects a missing one. initialize then chains the providers. The
 * bike service and Gson come from the application component and feed LoginPresenter's members
 * injector. The view comes from the module. The presenter factory combines these, and
 * LoginActivity's injector receives a presenter from that factory.
 */
package com.norrerix.uqbike.activity.component;

import com.google.gson.Gson;
import com.norrerix.uqbike.ApplicationComponent;
import com.norrerix.uqbike.activity.LoginActivity;
import com.norrerix.uqbike.activity.LoginActivity_MembersInjector;
import com.norrerix.uqbike.activity.module.LoginModule;
import com.norrerix.uqbike.activity.module.LoginModule_ProvideLoginContractViewFactory;
import com.norrerix.uqbike.contract.LoginContract;
import com.norrerix.uqbike.model.http.BikeService;
import com.norrerix.uqbike.presenter.LoginPresenter;
import com.norrerix.uqbike.presenter.LoginPresenter_Factory;
import com.norrerix.uqbike.presenter.LoginPresenter_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Injector for the login activity. It needs a LoginModule for the view and the application
 * component for the bike service and Gson.
 */
public final class DaggerLoginComponent implements LoginComponent {
  private Provider<BikeService> getBikeServiceProvider;

  private Provider<Gson> getGsonProvider;

  private MembersInjector<LoginPresenter> loginPresenterMembersInjector;

  private Provider<LoginContract.View> provideLoginContractViewProvider;

  private Provider<LoginPresenter> loginPresenterProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private DaggerLoginComponent(Builder builder) {
    // Only checked when JVM assertions are on. build never passes null anyway.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order matters: each provider must exist before the factory that takes it is created. If
   * they were reordered, null providers would be captured.
   */
  private void initialize(final Builder builder) {

    // These wrappers hold the component, not a value. Every get() calls the component again.
    this.getBikeServiceProvider = new BikeServiceProvider(builder.applicationComponent);
    this.getGsonProvider = new GsonProvider(builder.applicationComponent);
    this.loginPresenterMembersInjector =
        LoginPresenter_MembersInjector.create(getBikeServiceProvider, getGsonProvider);
    // The view is cached via DoubleCheck (the module method is @ActivityScoped).
    this.provideLoginContractViewProvider =
        DoubleCheck.provider(LoginModule_ProvideLoginContractViewFactory.create(builder.loginModule));
    // Not wrapped in DoubleCheck, so each get() builds a new presenter.
    this.loginPresenterProvider =
        LoginPresenter_Factory.create(
            loginPresenterMembersInjector, provideLoginContractViewProvider);
    // Each inject call takes a fresh presenter from loginPresenterProvider.
    this.loginActivityMembersInjector =
        LoginActivity_MembersInjector.create(loginPresenterProvider);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    // Every field of LoginActivity that Dagger injects is set here.
    loginActivityMembersInjector.injectMembers(loginActivity);
  }

  public static final class Builder {
    private LoginModule loginModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    public LoginComponent build() {
      // Both parts are required, and the missing one is named in the exception. A null passed to a
      // setter fails earlier, with NullPointerException from checkNotNull.
      if (loginModule == null) {
        throw new IllegalStateException(LoginModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(
            ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    public Builder loginModule(LoginModule loginModule) {
      this.loginModule = Preconditions.checkNotNull(loginModule);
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
      // A component that returns null fails here, at the first get(), not at build time.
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
      return Preconditions.checkNotNull(
          applicationComponent.getGson(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}

/*
 * Hands the component the OkHttpClient from ClientApiModule.provideClient and rejects a null
 * result. create builds the factory, and the proxy calls the module method directly.
 */
package com.norrerix.uqbike.model.http;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Not cached itself: each get() calls the module again. Single-instance behaviour comes from the
 * DoubleCheck wrapper in the component.
 */
public final class ClientApiModule_ProvideClientFactory implements Factory<OkHttpClient> {
  private final ClientApiModule module;

  public ClientApiModule_ProvideClientFactory(ClientApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returned null.
    return Preconditions.checkNotNull(
        module.provideClient(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(ClientApiModule module) {
    return new ClientApiModule_ProvideClientFactory(module);
  }

  /** Proxies {@link ClientApiModule#provideClient()}. */
  public static OkHttpClient proxyProvideClient(ClientApiModule instance) {
    return instance.provideClient();
  }
}

/*
 * Hands the component the Gson from ClientApiModule.provideGson and rejects a null result. create
 * builds the factory, and the proxy calls the module method directly.
 */
package com.norrerix.uqbike.model.http;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Not cached itself: each get() calls the module again. Single-instance behaviour comes from the
 * DoubleCheck wrapper in the component.
 */
public final class ClientApiModule_ProvideGsonFactory implements Factory<Gson> {
  private final ClientApiModule module;

  public ClientApiModule_ProvideGsonFactory(ClientApiModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    // A null from the module becomes a NullPointerException here rather than a failure later in
    // the Gson converter.
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(ClientApiModule module) {
    return new ClientApiModule_ProvideGsonFactory(module);
  }

  /** Proxies {@link ClientApiModule#provideGson()}. */
  public static Gson proxyProvideGson(ClientApiModule instance) {
    return instance.provideGson();
  }
}

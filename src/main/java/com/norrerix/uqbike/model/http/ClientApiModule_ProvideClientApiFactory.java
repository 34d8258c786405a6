/*
 * Gives the component a BikeService by fetching the OkHttpClient and the Gson from their providers
 * and passing them to ClientApiModule.provideClientApi. A null result fails at once. create builds
 * the factory, and proxyProvideClientApi calls the module method directly with arguments the
 * caller supplies.
 */
package com.norrerix.uqbike.model.http;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Not cached itself: each get() calls the module again with the client and Gson from the given
 * providers. Single-instance behaviour comes from the DoubleCheck wrapper in the component.
 */
public final class ClientApiModule_ProvideClientApiFactory implements Factory<BikeService> {
  private final ClientApiModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<Gson> gsonProvider;

  public ClientApiModule_ProvideClientApiFactory(
      ClientApiModule module, Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    // The asserts check the arguments only when the JVM runs with assertions enabled. Otherwise a
    // null is stored and only shows up later, when get() is called.
    assert module != null;
    this.module = module;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    assert gsonProvider != null;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public BikeService get() {
    // Both providers are asked on every call, so their own caching decides whether the client and
    // the Gson are shared.
    return Preconditions.checkNotNull(
        module.provideClientApi(clientProvider.get(), gsonProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BikeService> create(
      ClientApiModule module, Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
    return new ClientApiModule_ProvideClientApiFactory(module, clientProvider, gsonProvider);
  }

  /** Proxies {@link ClientApiModule#provideClientApi(OkHttpClient, Gson)}. */
  public static BikeService proxyProvideClientApi(
      ClientApiModule instance, OkHttpClient client, Gson gson) {
    return instance.provideClientApi(client, gson);
  }
}

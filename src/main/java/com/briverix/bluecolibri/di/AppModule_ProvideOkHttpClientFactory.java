/*
 * Supplies an OkHttpClient on demand: get() pulls a logging interceptor from the source given at
 * construction and hands it to the module's provideOkHttpClient. The static provideOkHttpClient
 * does the same step when the caller already has an interceptor, and create is a static shorthand
 * for the constructor.
 */
package com.briverix.bluecolibri.di;

import okhttp3.logging.HttpLoggingInterceptor;

import java.util.Objects;

import r7.a_2;

import okhttp3.OkHttpClient;

public final class AppModule_ProvideOkHttpClientFactory implements a_2<OkHttpClient> {
  private final AppModule module;

  private final a_2<HttpLoggingInterceptor> loggingInterceptorProvider;

  public AppModule_ProvideOkHttpClientFactory(AppModule module,
      a_2<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, loggingInterceptorProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(AppModule module,
      a_2<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new AppModule_ProvideOkHttpClientFactory(module, loggingInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(AppModule instance,
      HttpLoggingInterceptor loggingInterceptor) {
    // A null from the module throws NullPointerException with this message, so get() never returns
    // null.
    return Objects.requireNonNull(instance.provideOkHttpClient(loggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}

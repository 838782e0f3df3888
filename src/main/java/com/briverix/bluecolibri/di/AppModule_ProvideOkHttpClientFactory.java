package com.briverix.bluecolibri.di;

import d9.b_2;

import java.util.Objects;

import r7.a_2;

import r8.x_2;

/**
 * Supplies whatever AppModule.provideOkHttpClient returns, passing in the interceptor taken from
 * loggingInterceptorProvider.
 */
public final class AppModule_ProvideOkHttpClientFactory implements a_2<x_2> {
  private final AppModule module;

  private final a_2<b_2> loggingInterceptorProvider;

  public AppModule_ProvideOkHttpClientFactory(AppModule module,
      a_2<b_2> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public x_2 get() {
    // Each call asks the interceptor provider again and calls the module method again; this class
    // keeps no instance of its own.
    return provideOkHttpClient(module, loggingInterceptorProvider.get());
  }

  public static AppModule_ProvideOkHttpClientFactory create(AppModule module,
      a_2<b_2> loggingInterceptorProvider) {
    return new AppModule_ProvideOkHttpClientFactory(module, loggingInterceptorProvider);
  }

  public static x_2 provideOkHttpClient(AppModule instance,
      b_2 loggingInterceptor) {
    // If the module returns null, this throws a NullPointerException with this message instead of
    // handing null to callers.
    return Objects.requireNonNull(instance.provideOkHttpClient(loggingInterceptor), "Cannot return null from a non-@Nullable @Provides method");
  }
}

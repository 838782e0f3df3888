/*
 * Supplies a new body-level logging interceptor from AppModule.provideLoggingInterceptor on each
 * get; a null result throws NullPointerException with the shown message instead of reaching the
 * caller.
 */
package com.briverix.bluecolibri.di;

import okhttp3.logging.HttpLoggingInterceptor;

import java.util.Objects;

import provision.Provider;

public final class AppModule_ProvideLoggingInterceptorFactory implements Provider {
    private final AppModule module;

    public static HttpLoggingInterceptor provideLoggingInterceptor(AppModule module) {
        return Objects.requireNonNull(module.provideLoggingInterceptor(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AppModule_ProvideLoggingInterceptorFactory(AppModule module) {
        this.module = module;
    }

    public static AppModule_ProvideLoggingInterceptorFactory create(AppModule module) {
        return new AppModule_ProvideLoggingInterceptorFactory(module);
    }

    @Override    public HttpLoggingInterceptor get() {
        return provideLoggingInterceptor(module);
    }
}

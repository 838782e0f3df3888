/*
 * Wraps AppModule.provideColibriApiClient as a Provider that depends only on a Retrofit provider.
 */
package com.briverix.bluecolibri.di;

import com.briverix.bluecolibri.network.ColibriApi;

import retrofit2.Retrofit;

import java.util.Objects;

import provision.Provider;

/**
 * Each get resolves a Retrofit from its provider and creates a new API proxy from it.
 */
public final class AppModule_ProvideColibriApiClientFactory implements Provider {
    private final AppModule module;
    private final Provider<Retrofit> retrofitProvider;

    public static ColibriApi provideColibriApiClient(AppModule module, Retrofit retrofit) {
        // A null from the module throws NullPointerException with this message instead of being
        // returned.
        return Objects.requireNonNull(module.provideColibriApiClient(retrofit), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AppModule_ProvideColibriApiClientFactory(AppModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static AppModule_ProvideColibriApiClientFactory create(AppModule module, Provider<Retrofit> retrofitProvider) {
        return new AppModule_ProvideColibriApiClientFactory(module, retrofitProvider);
    }

    @Override    public ColibriApi get() {
        // Whether the Retrofit is shared depends on retrofitProvider; with
        // AppModule_ProvideApiRetrofitFactory, each get also builds a new Retrofit.
        return provideColibriApiClient(module, retrofitProvider.get());
    }
}

/*
 * Supplies an ApiClient on each get by resolving preferences, the HTTP client and Gson from their
 * providers and passing them to AppModule.provideApiClient. The static provideApiClient can be
 * called directly with resolved values. create and the constructor only store the module and
 * providers.
 */
package com.briverix.bluecolibri.di;

import com.google.gson.Gson;

import com.briverix.bluecolibri.network.ApiClient;
import com.briverix.bluecolibri.preferences.Preferences;

import okhttp3.OkHttpClient;

import java.util.Objects;

import provision.Provider;

public final class AppModule_ProvideApiClientFactory implements Provider {
    private final AppModule module;
    private final Provider<Preferences> preferencesProvider;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Gson> gsonProvider;

    public static ApiClient provideApiClient(AppModule module, Preferences preferences, OkHttpClient client, Gson gson) {

        // A null result throws NullPointerException with this message, so get never returns null.
        return Objects.requireNonNull(module.provideApiClient(preferences, client, gson), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AppModule_ProvideApiClientFactory(AppModule module, Provider<Preferences> preferencesProvider, Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.clientProvider = clientProvider;
        this.gsonProvider = gsonProvider;
    }

    public static AppModule_ProvideApiClientFactory create(AppModule module, Provider<Preferences> preferencesProvider, Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
        return new AppModule_ProvideApiClientFactory(module, preferencesProvider, clientProvider, gsonProvider);
    }

    @Override    public ApiClient get() {
        // Nothing is cached, so every get builds a new Retrofit and uses the endpoint stored in
        // preferences at that moment.
        return provideApiClient(module, preferencesProvider.get(), clientProvider.get(), gsonProvider.get());
    }
}

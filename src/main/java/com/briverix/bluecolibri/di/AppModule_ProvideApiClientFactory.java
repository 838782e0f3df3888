package com.briverix.bluecolibri.di;

import json.JsonMapper;

import com.briverix.bluecolibri.network.ApiClient;
import com.briverix.bluecolibri.preferences.Preferences;

import http.HttpClient;

import java.util.Objects;

import provision.Provider;

/**
 * Each get resolves preferences, HTTP client and JSON mapper from their providers and builds a new
 * ApiClient; this factory keeps no instance.
 */
public final class AppModule_ProvideApiClientFactory implements Provider {
    private final AppModule module;
    private final Provider<Preferences> preferencesProvider;
    private final Provider<HttpClient> clientProvider;
    private final Provider<JsonMapper> gsonProvider;

    public static ApiClient provideApiClient(AppModule module, Preferences preferences, HttpClient client, JsonMapper gson) {

        // A null from the module becomes a NullPointerException with this message instead of being
        // injected.
        return Objects.requireNonNull(module.provideApiClient(preferences, client, gson), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AppModule_ProvideApiClientFactory(AppModule module, Provider<Preferences> preferencesProvider, Provider<HttpClient> clientProvider, Provider<JsonMapper> gsonProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
        this.clientProvider = clientProvider;
        this.gsonProvider = gsonProvider;
    }

    public static AppModule_ProvideApiClientFactory create(AppModule module, Provider<Preferences> preferencesProvider, Provider<HttpClient> clientProvider, Provider<JsonMapper> gsonProvider) {
        return new AppModule_ProvideApiClientFactory(module, preferencesProvider, clientProvider, gsonProvider);
    }

    @Override    public ApiClient get() {
        return provideApiClient(module, preferencesProvider.get(), clientProvider.get(), gsonProvider.get());
    }
}

package com.briverix.bluecolibri.di;

import json.JsonMapper;

import rest.RestClient;

import java.util.Objects;

import provision.Provider;

import http.HttpClient;

/**
 * Each get resolves the HTTP client and JSON mapper and builds a new RestClient; nothing is cached
 * here.
 */
public final class AppModule_ProvideApiRetrofitFactory implements Provider {
    private final AppModule module;
    private final Provider<HttpClient> clientProvider;
    private final Provider<JsonMapper> gsonProvider;

    public static RestClient provideApiRetrofit(AppModule module, HttpClient client, JsonMapper gson) {

        // A null from the module throws NullPointerException with this message instead of being
        // injected.
        return Objects.requireNonNull(module.provideApiRetrofit(client, gson), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AppModule_ProvideApiRetrofitFactory(AppModule module, Provider<HttpClient> clientProvider, Provider<JsonMapper> gsonProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.gsonProvider = gsonProvider;
    }

    public static AppModule_ProvideApiRetrofitFactory create(AppModule module, Provider<HttpClient> clientProvider, Provider<JsonMapper> gsonProvider) {
        return new AppModule_ProvideApiRetrofitFactory(module, clientProvider, gsonProvider);
    }

    @Override    public RestClient get() {
        return provideApiRetrofit(module, clientProvider.get(), gsonProvider.get());
    }
}

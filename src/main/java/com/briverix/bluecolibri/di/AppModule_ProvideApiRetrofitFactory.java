/*
 * Adapts AppModule.provideApiRetrofit to a Provider; the static method takes values that are
 * already resolved, while get resolves them first.
 */
package com.briverix.bluecolibri.di;

import com.google.gson.Gson;

import retrofit2.Retrofit;

import java.util.Objects;

import provision.Provider;

import okhttp3.OkHttpClient;

/**
 * Each get resolves the HTTP client and JSON mapper and builds a new Retrofit; nothing is cached
 * here.
 */
public final class AppModule_ProvideApiRetrofitFactory implements Provider {
    private final AppModule module;
    private final Provider<OkHttpClient> clientProvider;
    private final Provider<Gson> gsonProvider;

    public static Retrofit provideApiRetrofit(AppModule module, OkHttpClient client, Gson gson) {

        // Objects.requireNonNull turns a null module result into a NullPointerException that
        // carries this message.
        return Objects.requireNonNull(module.provideApiRetrofit(client, gson), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AppModule_ProvideApiRetrofitFactory(AppModule module, Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.gsonProvider = gsonProvider;
    }

    public static AppModule_ProvideApiRetrofitFactory create(AppModule module, Provider<OkHttpClient> clientProvider, Provider<Gson> gsonProvider) {
        return new AppModule_ProvideApiRetrofitFactory(module, clientProvider, gsonProvider);
    }

    @Override    public Retrofit get() {
        // The client provider is called before the Gson provider, once for each get.
        return provideApiRetrofit(module, clientProvider.get(), gsonProvider.get());
    }
}

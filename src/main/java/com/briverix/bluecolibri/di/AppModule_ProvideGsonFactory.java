/*
 * Supplies a new Gson on each get by calling AppModule.provideGson, and rejects null with
 * NullPointerException.
 */
package com.briverix.bluecolibri.di;

import com.google.gson.Gson;

import java.util.Objects;

import provision.Provider;

public final class AppModule_ProvideGsonFactory implements Provider {
    private final AppModule module;

    public static Gson provideGson(AppModule module) {
        return Objects.requireNonNull(module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AppModule_ProvideGsonFactory(AppModule module) {
        this.module = module;
    }

    public static AppModule_ProvideGsonFactory create(AppModule module) {
        return new AppModule_ProvideGsonFactory(module);
    }

    @Override    public Gson get() {
        return provideGson(module);
    }
}

/*
 * Supplies the application instance held by AppModule, through get or the static
 * provideApplication; a null instance throws NullPointerException with the given message.
 */
package com.briverix.bluecolibri.di;

import com.briverix.bluecolibri.ColibriApplication;

import java.util.Objects;

import provision.Provider;

public final class AppModule_ProvideApplicationFactory implements Provider {
    private final AppModule module;

    public static ColibriApplication provideApplication(AppModule module) {
        return Objects.requireNonNull(module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public AppModule_ProvideApplicationFactory(AppModule module) {
        this.module = module;
    }

    public static AppModule_ProvideApplicationFactory create(AppModule module) {
        return new AppModule_ProvideApplicationFactory(module);
    }

    @Override    public ColibriApplication get() {
        return provideApplication(module);
    }
}

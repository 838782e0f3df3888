/*
 * Supplies Preferences on demand: get() fetches the ColibriApplication from the source given at
 * construction and passes it to the module's providePreferences; the static providePreferences
 * does that step directly when the application is already at hand.
 */
package com.briverix.bluecolibri.di;

import com.briverix.bluecolibri.ColibriApplication;
import com.briverix.bluecolibri.preferences.Preferences;

import java.util.Objects;

import r7.a_2;

public final class AppModule_ProvidePreferencesFactory implements a_2<Preferences> {
  private final AppModule module;

  private final a_2<ColibriApplication> applicationProvider;

  public AppModule_ProvidePreferencesFactory(AppModule module,
      a_2<ColibriApplication> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Preferences get() {
    return providePreferences(module, applicationProvider.get());
  }

  public static AppModule_ProvidePreferencesFactory create(AppModule module,
      a_2<ColibriApplication> applicationProvider) {
    return new AppModule_ProvidePreferencesFactory(module, applicationProvider);
  }

  public static Preferences providePreferences(AppModule instance,
      ColibriApplication application) {
    // A null from the module throws NullPointerException here instead of being returned to the
    // caller.
    return Objects.requireNonNull(instance.providePreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}

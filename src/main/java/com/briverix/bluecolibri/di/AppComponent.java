/*
 * Dagger Android injector for ColibriApplication, whose builder needs an AppModule before build.
 */
package com.briverix.bluecolibri.di;

import com.briverix.bluecolibri.ColibriApplication;

import dagger.android.AndroidInjector;

public interface AppComponent extends AndroidInjector<ColibriApplication> {

    interface Builder {
        AppComponent build();

        Builder applicationModule(AppModule appModule);
    }
}

/*
 * Application class that builds its Dagger injector from the generated component and gives
 * AppModule this application instance.
 */
package com.briverix.bluecolibri;

import com.briverix.bluecolibri.di.AppModule;
import com.briverix.bluecolibri.di.DaggerAppComponent;

import dagger.android.AndroidInjector;

import dagger.android.DaggerApplication;

public final class ColibriApplication extends DaggerApplication {

    @Override
    public AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerAppComponent.builder()
                .applicationModule(new AppModule(this))
                .build();
    }
}

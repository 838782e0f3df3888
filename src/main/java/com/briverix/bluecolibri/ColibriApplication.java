package com.briverix.bluecolibri;

import com.briverix.bluecolibri.di.AppModule;
import com.briverix.bluecolibri.di.DaggerAppComponent;

import dagger.android.AndroidInjector;

import base.InjectableApplication;

public final class ColibriApplication extends InjectableApplication {

    @Override
    public AndroidInjector<? extends InjectableApplication> applicationInjector() {
        // Each call builds a new component whose module holds this application for its provider
        // methods.
        return DaggerAppComponent.builder()
                .applicationModule(new AppModule(this))
                .build();
    }
}

package com.briverix.bluecolibri;

import com.briverix.bluecolibri.di.AppModule;
import com.briverix.bluecolibri.di.DaggerAppComponent;

import injection.Injector;

import base.InjectableApplication;

public final class ColibriApplication extends InjectableApplication {

    @Override
    public Injector<? extends InjectableApplication> applicationInjector() {
        // Each call builds a new component whose module holds this application for its provider
        // methods.
        return DaggerAppComponent.builder()
                .applicationModule(new AppModule(this))
                .build();
    }
}

package com.briverix.bluecolibri.di;

import injection.Injector;

public interface AppComponent extends Injector {
    @Override
    void inject(Object instance);

    /**
     * Supplies the AppModule that the component's providers draw from before build.
     */
    interface Builder {
        AppComponent build();

        Builder applicationModule(AppModule appModule);
    }
}

/*
 * Builds a ViewModelFactory from a class-to-source map of view models; get() asks the map source
 * for its map on each call and wraps it through newInstance.
 */
package com.briverix.bluecolibri.di;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import r7.a_2;

public final class ViewModelFactory_Factory implements a_2<ViewModelFactory> {
    private final a_2<Map<Class<? extends ViewModel>, a_2<ViewModel>>> viewModelsProvider;

    public ViewModelFactory_Factory(a_2<Map<Class<? extends ViewModel>, a_2<ViewModel>>> viewModelsProvider) {
        this.viewModelsProvider = viewModelsProvider;
    }

    @Override
    public ViewModelFactory get() {
        // Each call makes a new ViewModelFactory around whatever map the source returns at that
        // moment.
        return newInstance(viewModelsProvider.get());
    }

    public static ViewModelFactory_Factory create(a_2<Map<Class<? extends ViewModel>, a_2<ViewModel>>> viewModelsProvider) {
        return new ViewModelFactory_Factory(viewModelsProvider);
    }

    public static ViewModelFactory newInstance(Map<Class<? extends ViewModel>, a_2<ViewModel>> viewModels) {
        // The factory receives the map exactly as supplied, including its single
        // CompanySelectorViewModel entry when built from DaggerAppComponent.
        return new ViewModelFactory(viewModels);
    }
}

/*
 * Holds the API and preferences providers given at construction. Each get reads one value from
 * each, API first, and passes them to the view model's constructor, with no instance kept between
 * calls.
 */
package viewmodel;

import com.briverix.bluecolibri.network.ColibriApi;
import com.briverix.bluecolibri.preferences.Preferences;

import r7.a_2;

/**
 * Each get builds a new CompanySelectorViewModel from the API and preferences providers.
 */
public final class CompanySelectorViewModel_Factory implements a_2<CompanySelectorViewModel> {
    private final a_2<ColibriApi> apiProvider;
    private final a_2<Preferences> preferencesProvider;

    public CompanySelectorViewModel_Factory(a_2<ColibriApi> apiProvider, a_2<Preferences> preferencesProvider) {
        this.apiProvider = apiProvider;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public CompanySelectorViewModel get() {
        // Providers are asked when get runs, not when the factory is built, so each model receives
        // whatever they supply at that moment.
        return new CompanySelectorViewModel(apiProvider.get(), preferencesProvider.get());
    }
}

package app.startup;

import androidx.lifecycle.r_2;

public final class SharedViewModelProvider {
    public static final SharedViewModelProvider INSTANCE = null;
    public static final s7.c_2 viewModelLazy = t.d.b(ViewModelInitializer.INSTANCE);

    /**
     * Returns the value held by viewModelLazy, which ViewModelInitializer.b() supplies.
     */
    public final static r_2 getSharedViewModel() {
        return (r_2) ((s7.f_2) viewModelLazy).getValue();
    }
}

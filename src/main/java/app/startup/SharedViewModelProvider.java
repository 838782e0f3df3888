/*
 * Holds one app-wide MutableLiveData, which ViewModelInitializer creates on the first
 * getSharedViewModel() call. ColumnReader.onSuccess() posts app link strings to it.
 */
package app.startup;

import androidx.lifecycle.MutableLiveData;

public final class SharedViewModelProvider {
    public static final SharedViewModelProvider INSTANCE = null;
    /**
     * Kotlin's lazy(initializer) is synchronized, so the initializer runs at most once even across
     * threads.
     */
    public static final kotlin.Lazy viewModelLazy = kotlin.LazyKt.lazy(ViewModelInitializer.INSTANCE);

    /**
     * Returns the value held by viewModelLazy, which ViewModelInitializer.invoke() supplies.
     */
    public final static MutableLiveData getSharedViewModel() {
        return (MutableLiveData) ((kotlin.Lazy) viewModelLazy).getValue();
    }
}

// Stand-in for dagger.android.AndroidInjector and its Factory under their shrunk names.
package o7;

import dagger.android.AndroidInjector;

public interface a_2<T> extends AndroidInjector<T> {
    interface a_3<T> extends AndroidInjector.Factory<T> {
    }
}

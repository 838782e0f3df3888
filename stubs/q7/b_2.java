// Stand-in for dagger.internal.DoubleCheck.provider (shrunk name): hands on to DoubleCheck, so each wrapped provider creates its value once.
package q7;

import dagger.internal.DoubleCheck;

import provision.Provider;
import r7.a_2;

public final class b_2 {
    private b_2() {
    }

    public static <T> a_2<T> a(Provider<T> delegate) {
        javax.inject.Provider<T> once = DoubleCheck.provider(delegate);
        return once::get;
    }
}

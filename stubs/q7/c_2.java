// Stand-in for Dagger's MapProviderFactory (shrunk name): provides the given map of providers, unmodifiable.
package q7;

import java.util.Collections;
import java.util.Map;

import r7.a_2;

public final class c_2<T extends Map<?, ?>> implements a_2<T> {
    private final T map;

    @SuppressWarnings("unchecked")
    public c_2(T map, Object unused) {
        this.map = (T) Collections.unmodifiableMap(map);
    }

    @Override
    public T get() {
        return map;
    }
}

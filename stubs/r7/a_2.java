// Stand-in for Dagger's provider type (shrunk name); it is a provision.Provider, so both names meet.
package r7;

import provision.Provider;

public interface a_2<T> extends Provider<T> {
}

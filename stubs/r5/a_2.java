// Stand-in for the analytics connector interface (a shrunk library type); only the members the app calls.
package r5;

public interface a_2 {
    /** Registers listener for events of origin; returns the subscription, or null if one is already registered. */
    a_3 b(String origin, Object listener);

    /** A subscription handle. */
    interface a_3 {
    }
}

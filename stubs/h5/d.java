// Stand-in for the event transport's device-form-factor lookup (a shrunk library type); only the members the app calls.
package h5;

public interface d {
    /** Maps a value (a Context) to a string. */
    interface a_2 {
        String c(Object o);
    }
}

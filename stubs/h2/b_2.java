// Stand-in for the event transport's synchronization guard (a shrunk library type); only the members the app calls.
package h2;

public interface b_2 {
    /** A unit of work run inside the guard. */
    interface a_2 {
        Object c();
    }
}

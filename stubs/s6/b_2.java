// Stand-in for the component runtime's deferred provider (a shrunk library type); only the members the app calls.
package s6;

public interface b_2 {
    /** The provided instance (here: the analytics connector). */
    Object get();
}

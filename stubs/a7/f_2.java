// Stand-in for a library's function-holder type (a shrunk library type); only the members the app calls.
package a7;

public interface f_2 {
    /** A one-argument function. */
    interface a_2 {
        Object a(Object o);
    }
}

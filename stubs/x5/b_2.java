// Stand-in for the crash reporter's breadcrumb source (a shrunk library type); only the members the app calls.
package x5;

public interface b_2 {
    /** Registers a handler for breadcrumbs. */
    void a(a_2 handler);
}

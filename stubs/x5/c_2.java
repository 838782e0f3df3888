// Stand-in for the crash reporter's disabled breadcrumb source (a shrunk library type); only the members the app calls.
package x5;

public final class c_2 implements b_2 {
    /** Breadcrumbs are disabled: the handler is dropped. */
    @Override
    public void a(a_2 handler) {
    }
}

// Stand-in for the crash reporter's analytics connector listener (a shrunk library type); only the members the app calls.
package u5;

public final class b_2 {
    /** The analytics event logger. */
    public w5.c_2 a;
    /** The breadcrumb source. */
    public x5.b_2 b;
}

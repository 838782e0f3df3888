// Stand-in for the crash reporter's breadcrumb handler (a shrunk library type); only the members the app calls.
package x5;

public interface a_2 {
    void a(String breadcrumb);
}

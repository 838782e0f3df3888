// Stand-in for the crash reporter's JSON data encoder (a shrunk library type); only the members the app calls.
package l6;

public final class a_2 {
    public a_2() {
    }
}

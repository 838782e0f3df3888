// Stand-in for the crash reporter's analytics connector proxy (a shrunk library type); only the members the app calls.
package g1;

public final class o_2 {
    public final r5.a_2 a;

    public o_2(r5.a_2 connector) {
        this.a = connector;
    }
}

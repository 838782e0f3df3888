// Stand-in for the event transport's logger (a shrunk library type); only the members the app calls.
package w1;

public final class b_2 {
    public final String tag;

    public b_2(String tag) {
        this.tag = tag;
    }
}

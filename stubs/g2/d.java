// Stand-in for an event-store operation of the event transport (a shrunk library type); only the members the app calls.
package g2;

public final class d {
    private final h2.b_2.a_2 work;

    /** work: what h() runs. */
    public d(h2.b_2.a_2 work) {
        this.work = work;
    }

    /** Runs the operation and returns its result. */
    public Object h() {
        return work.c();
    }
}

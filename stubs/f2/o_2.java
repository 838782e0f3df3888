// Stand-in for the event transport's work initializer (a shrunk library type); only the members the app calls.
package f2;

public final class o_2 {
    /** The event store: lists the transport contexts that have events. */
    public final a_2 b;
    /** The work scheduler. */
    public final b_2 c;

    public interface a_2 {
        Iterable<z1.q_2> Z();
    }

    public interface b_2 {
        /** Schedules an upload for ctx; attempt counts from 1. */
        void b(z1.q_2 ctx, int attempt);
    }

    public o_2(a_2 store, b_2 scheduler) {
        this.b = store;
        this.c = scheduler;
    }
}

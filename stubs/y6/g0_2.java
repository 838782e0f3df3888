// Stand-in for the messaging library's topic sync subscriber (a shrunk library type); only the members the app calls.
package y6;

import java.util.ArrayDeque;

public final class g0_2 {
    /** Whether a topic sync is in progress (guarded by this). */
    public boolean g;
    /** The pending topic operations. */
    public final a_2 h;
    /** The delay in seconds passed to the last g(long). */
    public long delay = -1;

    /** A queue of pending topic operations, such as "S!topic" / "U!topic". */
    public static final class a_2 {
        private final ArrayDeque<String> ops = new ArrayDeque<>();

        /** The next pending operation, or null. */
        public synchronized Object a() {
            return ops.peek();
        }

        public synchronized void add(String op) {
            ops.add(op);
        }

        /** Removes and returns the next operation, or null. */
        public synchronized String poll() {
            return ops.poll();
        }
    }

    public g0_2() {
        this(new a_2());
    }

    public g0_2(a_2 pending) {
        this.h = pending;
    }

    /** Starts a sync after delay: marks it in progress and records the delay. */
    public synchronized void g(long delay) {
        this.g = true;
        this.delay = delay;
    }
}

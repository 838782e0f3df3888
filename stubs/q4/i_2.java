// Stand-in for the crash reporter's analytics breadcrumb source (a shrunk library type); only the members the app calls.
package q4;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class i_2 implements x5.b_2 {
    private final List<x5.a_2> handlers = new ArrayList<>();

    @Override
    public synchronized void a(x5.a_2 handler) {
        handlers.add(handler);
    }

    /** The handlers registered so far, in order. */
    public synchronized List<x5.a_2> handlers() {
        return Collections.unmodifiableList(new ArrayList<>(handlers));
    }
}

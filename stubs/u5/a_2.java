// Stand-in for the crash reporter's analytics dependencies holder (a shrunk library type); only the members the app calls.
package u5;

import java.util.ArrayList;
import java.util.List;

public final class a_2 {
    /** The analytics event logger; null until analytics is available. */
    public w5.c_2 b;
    /** The breadcrumb source; disabled until analytics is available. */
    public x5.b_2 c = new x5.c_2();
    /** Handlers registered while the source was disabled. */
    public final List<x5.a_2> d = new ArrayList<>();
}

// Stand-in for the crash reporter's analytics event logger with a timeout (a shrunk library type); only the members the app calls.
package w5;

import java.util.concurrent.TimeUnit;

public final class c_2 {
    public final g1.o_2 a;
    public final int b;
    public final TimeUnit c;

    public c_2(g1.o_2 proxy, int timeout, TimeUnit unit) {
        this.a = proxy;
        this.b = timeout;
        this.c = unit;
    }
}

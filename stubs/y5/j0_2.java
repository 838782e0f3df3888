// Stand-in for the crash reporter's shared executors (a shrunk library type); only the members the app calls.
package y5;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class j0_2 {
    /** A single-thread executor on a daemon thread (created when the class is first used). */
    public static final ExecutorService a = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "Crashlytics Exception Handler");
            t.setDaemon(true);
            return t;
        }
    });

    private j0_2() {
    }
}

// Stand-in for the crash reporter's report with session id (a shrunk library type); only the members the app calls.
package y5;

import java.io.File;

public final class z_2 {
    private final String sessionId;
    private final File file;

    public z_2(String sessionId, File file) {
        this.sessionId = sessionId;
        this.file = file;
    }

    /** The session id, which names the report file. */
    public String c() {
        return sessionId;
    }

    /** The report file. */
    public File b() {
        return file;
    }
}

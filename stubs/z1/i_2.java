// Stand-in for the event transport's transport-context value class (a shrunk library type); only the members the app calls.
package z1;

import java.util.Arrays;
import java.util.Objects;

public final class i_2 extends q_2 {
    private final String backendName;
    private final byte[] extras;
    private final j2.a_2 priority;

    public i_2(String backendName, byte[] extras, j2.a_2 priority) {
        this.backendName = backendName;
        this.extras = extras;
        this.priority = priority;
    }

    @Override
    public String b() {
        return backendName;
    }

    @Override
    public byte[] c() {
        return extras;
    }

    @Override
    public j2.a_2 d() {
        return priority;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof q_2)) {
            return false;
        }
        q_2 other = (q_2) o;
        return Objects.equals(backendName, other.b()) && Arrays.equals(extras, other.c())
                && priority == other.d();
    }

    @Override
    public int hashCode() {
        return Objects.hash(backendName, Arrays.hashCode(extras), priority);
    }

    @Override
    public String toString() {
        return "TransportContext(" + backendName + ", " + priority + ", "
                + Arrays.toString(extras) + ")";
    }

    /** Builder; extras are set through the public field b. Missing values fail at a(). */
    public static final class b_2 extends q_2.a_2 {
        private String backendName;
        /** The extras, or null. */
        public byte[] b;
        private j2.a_2 priority;

        @Override
        public q_2.a_2 b(String backendName) {
            this.backendName = backendName;
            return this;
        }

        @Override
        public q_2.a_2 c(j2.a_2 priority) {
            this.priority = priority;
            return this;
        }

        @Override
        public i_2 a() {
            String missing = "";
            // A null backend name or priority is accepted by b and c and fails only here with
            // IllegalStateException, unlike the library's generated builder, which throws
            // NullPointerException already in those setters.
            if (backendName == null) {
                missing = missing + " backendName";
            }
            if (priority == null) {
                missing = missing + " priority";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new i_2(backendName, b, priority);
        }
    }
}

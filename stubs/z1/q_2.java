// Stand-in for the event transport's transport context (a shrunk library type); only the members the app calls.
package z1;

public abstract class q_2 {
    /** A new builder. */
    public static a_2 a() {
        return new i_2.b_2();
    }

    /** The backend name. */
    public abstract String b();

    /** The extras, or null. */
    public abstract byte[] c();

    /** The priority. */
    public abstract j2.a_2 d();

    /** Builder. */
    public abstract static class a_2 {
        public abstract a_2 b(String backendName);

        public abstract a_2 c(j2.a_2 priority);

        public abstract q_2 a();
    }
}

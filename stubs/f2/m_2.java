// Stand-in for the event transport's upload scheduler task (a shrunk library type); only the members the app calls.
package f2;

public final class m_2 {
    /** The action run by the task. */
    public final a_2 i;

    public interface a_2 {
        void a();
    }

    public m_2(a_2 action) {
        this.i = action;
    }
}

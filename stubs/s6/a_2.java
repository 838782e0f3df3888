// Stand-in for the component runtime's deferred value (a shrunk library type); only the members the app calls.
package s6;

public interface a_2 {
    /** Called once the deferred provider is available. */
    interface a_3 {
        void g(b_2 handler);
    }
}

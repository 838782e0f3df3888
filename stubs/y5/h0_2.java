// Stand-in for the crash reporter's report coordinator (a shrunk library type); only the members the app calls.
package y5;

public final class h0_2 {
}

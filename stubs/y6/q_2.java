// Stand-in for the messaging library's RPC client (a shrunk library type); only the members the app calls.
package y6;

public final class q_2 {
}

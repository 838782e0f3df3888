// Stand-in for a library marker interface (a shrunk library type); the app calls no member on it.
package i0;

public interface d {
}

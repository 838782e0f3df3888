/*
 * Declares a two-argument function type: apply takes a P1 and a P2 and returns an R.
 */
package app.functional;

public interface BinaryFunction<P1, P2, R> {
    public R apply(P1 p1, P2 p2);
}

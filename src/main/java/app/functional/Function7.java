/*
 * Generic type with seven parameter types and a result type; it declares no methods.
 */
package app.functional;

public interface Function7<P1, P2, P3, P4, P5, P6, P7, R> {
}

// Stand-in for the event transport's payload transformer (a shrunk library type); only the members the app calls.
package w1;

public interface e_2 {
    Object a(Object o);
}

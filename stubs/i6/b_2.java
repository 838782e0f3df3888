// Stand-in for the pending dynamic link data (shrunk name); a holds the link.
package i6;

public final class b_2 {
    public final j6.a_2 a;

    public b_2(j6.a_2 a) {
        this.a = a;
    }
}

// Stand-in for the dynamic link's parameters (shrunk name); r is the deep link.
package j6;

public final class a_2 {
    public final String r;

    public a_2(String r) {
        this.r = r;
    }
}

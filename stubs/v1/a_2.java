// Stand-in for the PDF viewer's page fit policy (shrunk name).
package v1;

public enum a_2 {
    WIDTH
}

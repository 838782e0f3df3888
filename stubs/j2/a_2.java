// Stand-in for the event transport's priority enum (a shrunk library type); only the members the app calls.
package j2;

public enum a_2 {
    DEFAULT,
    VERY_LOW,
    HIGHEST;

    /** Maps a stored value (0, 1, 2) to its priority. */
    public static a_2 b(int value) {
        switch (value) {
            case 0:
                return DEFAULT;
            case 1:
                return VERY_LOW;
            case 2:
                return HIGHEST;
            default:
                throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
    }
}

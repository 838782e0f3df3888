// Stand-in for a code shrinker's shared helper class (string joining, JSON name reading); only the members the app calls.
package a2;

import android.util.JsonReader;

import java.io.IOException;

public final class g_2 {
    private g_2() {
    }

    /** Joins two strings. */
    public static String n(String a, String b) {
        return a + b;
    }

    /** Reads the next property name. */
    public static String k(JsonReader reader) throws IOException {
        return reader.nextName();
    }
}

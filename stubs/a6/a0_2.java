// Stand-in for the crash reporter's report root type (a shrunk library type); only the members the app calls.
package a6;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class a0_2 {
    /** The report text encoding. */
    public static final Charset a = Charset.forName("UTF-8");

    private final Map<String, Object> fields;

    /** fields: the report's named values (strings, numbers, booleans, null, nested maps and lists). */
    public a0_2(Map<String, ?> fields) {
        this.fields = Collections.unmodifiableMap(new LinkedHashMap<String, Object>(fields));
    }

    /** The report's named values, in insertion order. */
    public Map<String, Object> b() {
        return fields;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof a0_2 && fields.equals(((a0_2) o).fields);
    }

    @Override
    public int hashCode() {
        return fields.hashCode();
    }

    @Override
    public String toString() {
        return "CrashlyticsReport" + fields;
    }
}

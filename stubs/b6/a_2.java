// Stand-in for the crash reporter's report JSON transform (a shrunk library type); only the members the app calls.
package b6;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class a_2 {
    /** The report encoder. */
    public static final l6.a_2 a = new l6.a_2();

    /** Reads one JSON value of a report part. */
    public interface a_3 {
        Object e(JsonReader reader) throws IOException;
    }

    private a_2() {
    }

    /** Parses one JSON object into a map of names to strings, numbers, booleans, nulls, maps and lists. */
    public static Object d(JsonReader reader) throws IOException {
        Map<String, Object> fields = new LinkedHashMap<>();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            fields.put(name, value(reader));
        }
        reader.endObject();
        return fields;
    }

    private static Object value(JsonReader reader) throws IOException {
        JsonToken token = reader.peek();
        switch (token) {
            case BEGIN_OBJECT:
                return d(reader);
            case BEGIN_ARRAY: {
                List<Object> items = new ArrayList<>();
                reader.beginArray();
                while (reader.hasNext()) {
                    items.add(value(reader));
                }
                reader.endArray();
                return items;
            }
            case NUMBER: {
                String text = reader.nextString();
                try {
                    return Long.valueOf(text);
                } catch (NumberFormatException notWhole) {
                    return Double.valueOf(text);
                }
            }
            case BOOLEAN:
                return reader.nextBoolean();
            case NULL:
                reader.nextNull();
                return null;
            default:
                return reader.nextString();
        }
    }
}

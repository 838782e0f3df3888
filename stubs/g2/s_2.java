// Stand-in for the event transport's SQLite event store (a shrunk library type); only the members the app calls.
package g2;

import android.database.Cursor;

import java.util.Objects;

public final class s_2 {
    /** The store's logger. */
    public static final w1.b_2 v = new w1.b_2("SQLiteEventStore");

    /** The store's wall clock. */
    public final a_2 r;

    /** A clock. */
    public interface a_2 {
        /** The current time in milliseconds. */
        long a();
    }

    /** A function applied to a database or cursor. */
    public interface b_2 {
        Object a(Object o);
    }

    /** A metadata pair (name, value) of a stored event. */
    public static final class c_2 {
        public final String a;
        public final String b;

        public c_2(String name, String value, Object unused) {
            this.a = name;
            this.b = value;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof c_2 && Objects.equals(a, ((c_2) o).a) && Objects.equals(b, ((c_2) o).b);
        }

        @Override
        public int hashCode() {
            return Objects.hash(a, b);
        }

        @Override
        public String toString() {
            return "EventMetadata{name=" + a + ", value=" + b + "}";
        }
    }

    /** A store on the system clock. */
    public s_2() {
        this(new a_2() {
            @Override
            public long a() {
                return System.currentTimeMillis();
            }
        });
    }

    public s_2(a_2 clock) {
        this.r = clock;
    }

    /** Applies fn to the cursor and always closes the cursor. */
    public static Object I(Cursor cursor, b_2 fn) {
        try {
            return fn.a(cursor);
        } finally {
            cursor.close();
        }
    }
}

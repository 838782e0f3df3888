/*
 * Bundles several unrelated callbacks behind one class, with eleven shared instances (one per kind
 * from 0 to 10) that differ only in kind. onSuccess() turns app link data into a string on the
 * shared LiveData, and c() names the device form factor. a() either encodes a value to UTF-8 bytes
 * or reads rows from a database or cursor, and e() parses a JSON object from a reader. Case 1 of
 * a() hands its query cursor over together with INSTANCE_3, whose case 3 reads exactly the columns
 * that query selects.
 */
package app.startup;

import a6.a0_2;
import a6.n_2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.util.Base64;
import android.util.JsonReader;

import com.google.android.gms.tasks.OnSuccessListener;

import g2.s_2;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import z1.i_2;
import z1.q_2;

/**
 * kind selects the behaviour of a() and e(); onSuccess() and c() ignore it.
 */
public final class ColumnReader implements OnSuccessListener, s_2.b_2, h5.d.a_2, a7.f_2.a_2, b6.a_2.a_3, w1.e_2 {

    /**
     * Each shared instance fixes one kind. Kinds without a case fall to the default branch, so
     * kinds 0 and 6 to 10 all take the default branch of a().
     */
    public static final ColumnReader INSTANCE_0 = new ColumnReader(0);
    public static final ColumnReader INSTANCE_1 = new ColumnReader(1);
    public static final ColumnReader INSTANCE_2 = new ColumnReader(2);
    public static final ColumnReader INSTANCE_3 = new ColumnReader(3);
    public static final ColumnReader INSTANCE_4 = new ColumnReader(4);
    public static final ColumnReader INSTANCE_5 = new ColumnReader(5);
    public static final ColumnReader INSTANCE_6 = new ColumnReader(6);
    public static final ColumnReader INSTANCE_7 = new ColumnReader(7);
    public static final ColumnReader INSTANCE_8 = new ColumnReader(8);
    public static final ColumnReader INSTANCE_9 = new ColumnReader(9);
    public static final ColumnReader INSTANCE_10 = new ColumnReader(10);

    public final int kind;

    @Override
    public void onSuccess(Object o) {
        i6.b_2 linkData = (i6.b_2) o;
        // Null link data does nothing. If the link data or its r is null, String.valueOf passes
        // the text "null" to setValue.
        if (linkData != null) {
            Uri appLinkUri = null;
            j6.a_2 appLinkData = linkData.a;
            if (appLinkData != null && appLinkData.r != null) {
                appLinkUri = Uri.parse(appLinkData.r);
            }
            // getSharedViewModel() creates the LiveData on first use, so this may be the call that
            // creates it.
            SharedViewModelProvider.getSharedViewModel().setValue(String.valueOf(appLinkUri));
        }
    }

    @Override
    public Object a(Object o) {
        a0_2 value;
        switch (kind) {
            default:
                // Reached by kind 0 and kinds 6 to 10. The value is turned into text by e6.a_2.b.h
                // and returned as that text's UTF-8 bytes.
                value = (a0_2) o;
                return e6.a_2.b.h(value).getBytes(Charset.forName("UTF-8"));
            case 1:
                SQLiteDatabase db = (SQLiteDatabase) o;
                // The join with events returns only contexts that have at least one event, and
                // distinct returns each one once. The column order here must match the indexes
                // case 3 reads: 1 for the name, 2 for the priority and 3 for the extras.
                w1.b_2 logger = s_2.v;
                return s_2.I(db.rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id"
                        , new String[0]), INSTANCE_3);
            case 2:
                Cursor cursor = (Cursor)o;
                logger = s_2.v;
                // Reads the first column of the first row. An empty cursor gives 0L here, while
                // case 5 gives null.
                return cursor.moveToNext() ? cursor.getLong(0) : 0L;
            case 3:
                cursor = (Cursor)o;
                logger = s_2.v;
                List contexts = new ArrayList();
                while(cursor.moveToNext()) {
                    q_2.a_2 builder = q_2.a();
                    builder.b(cursor.getString(1));
                    builder.c(j2.a_2.b(cursor.getInt(2)));
                    String extras = cursor.getString(3);
                    // Extras are stored as Base64 text and decoded with flag 0. A null column
                    // stays null rather than becoming an empty array.
                    byte[] extrasBytes = extras == null ? null : Base64.decode(extras, 0);
                    i_2.b_2 contextBuilder = (i_2.b_2) builder;
                    contextBuilder.b = extrasBytes;
                    contexts.add(contextBuilder.a());
                }
                return contexts;
            case 4:
                cursor = (Cursor)o;
                logger = s_2.v;
                List blobs = new ArrayList();
                int totalLength = 0;

                // Works in two passes: the first sums the lengths so the result is allocated once,
                // and the second copies each blob after the previous one. For example, blobs of 3
                // and 5 bytes give an 8-byte array with the second blob copied at offset 3, and no
                // rows give an empty array.
                while(cursor.moveToNext()) {
                    byte[] next = cursor.getBlob(0);
                    blobs.add(next);
                    totalLength += next.length;
                }

                byte[] total = new byte[totalLength];
                int currentOffset = 0;

                for(int i = 0; i < blobs.size(); ++i) {
                    byte[] current = (byte[])blobs.get(i);
                    System.arraycopy(current, 0, total, currentOffset, current.length);
                    currentOffset += current.length;
                }
                return total;
            case 5:
                cursor = (Cursor)o;
                logger = s_2.v;
                // Returns the first column of the first row as a boxed long, or null when the
                // cursor has no rows.
                return cursor.moveToNext() ? cursor.getLong(0) : null;
        }
    }


    /**
     * Checks form factors in a fixed order, so a device reporting several features gets the first
     * match: tv, then watch, then auto, then embedded.
     */
    @Override
    public String c(Object o) {
        Context context = (Context) o;
        if (context.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return "tv";
        }

        if (context.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        }

        if (context.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            return "auto";
        }

        // The embedded feature is queried only on API level 26 and up. A device matching none of
        // the checks gets the empty string.
        if (Build.VERSION.SDK_INT >= 26 && context.getPackageManager().hasSystemFeature("android.hardware.type.embedded")) {
            return "embedded";
        }

        return "";
    }


    @Override
    public Object e(JsonReader reader) throws IOException {
        switch (kind) {
            case 8:
                return b6.a_2.d(reader);
            default:
                l6.a_2 encoder = b6.a_2.a;
                reader.beginObject();
                String name = null;
                Long size = null;
                Long baseAddress = null;
                String uuid = null;

                while(reader.hasNext()) {
                    String key = reader.nextName();
                    switch(key) {
                        case "baseAddress":
                            baseAddress = reader.nextLong();
                            break;
                        case "name":
                            name = (String)Objects.requireNonNull(reader.nextString(), "Null name");
                            break;
                        case "uuid":
                            // uuid is optional. It is Base64 text decoded with flag 2 and turned
                            // into a string with the charset held in a0_2.a.
                            uuid = new String(Base64.decode(reader.nextString(), 2), a0_2.a);
                            break;
                        case "size":
                            size = reader.nextLong();
                            break;
                        default:
                            reader.skipValue();
                    }
                }

                reader.endObject();
                // Names of absent required fields are appended in a fixed order, each with a
                // leading space. For example, a missing size and name give "Missing required
                // properties: size name". An absent uuid is allowed and stays null.
                String missing = "";
                if (baseAddress == null) {
                    missing = missing + " baseAddress";
                }

                if (size == null) {
                    missing = missing + " size";
                }

                if (name == null) {
                    missing = missing + " name";
                }

                if (!missing.isEmpty()) {
                    throw new IllegalStateException("Missing required properties:" + missing);
                } else {
                    return new n_2(baseAddress, size, name, uuid, null);
                }
        }

    }
    /**
     * Any int is accepted, and kinds outside the handled cases use the default branches.
     */
    public ColumnReader(int kind) {
        this.kind = kind;
    }

}

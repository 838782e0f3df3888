// Stand-in for two library helpers the shrinker merged under one name: Dagger's
// newLinkedHashMapWithExpectedSize (z) and the crash reporter's logger (x, with l = debug and P = warn).
package r4;

import android.util.Log;

import java.util.LinkedHashMap;

import dagger.internal.DaggerCollections;

public final class r0_2 {
    public static final r0_2 x = new r0_2("FirebaseCrashlytics");

    public final String tag;

    public r0_2(String tag) {
        this.tag = tag;
    }

    public static <K, V> LinkedHashMap<K, V> z(int expectedSize) {
        return DaggerCollections.newLinkedHashMapWithExpectedSize(expectedSize);
    }

    public void l(String message) {
        Log.d(tag, message);
    }

    public void P(String message) {
        Log.w(tag, message);
    }
}

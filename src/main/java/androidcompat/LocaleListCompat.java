/*
 * Wraps a list of locales behind LocaleListInterface, choosing the platform LocaleList on API 24
 * and later and a compatibility implementation on older releases. equals, hashCode and toString
 * all delegate to that implementation, so two wrappers are equal exactly when their
 * implementations are.
 */
package androidcompat;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    public static final int NONE;
    public final LocaleListInterface impl;

    static {
        NONE = 0;
        forLocales();
    }

    public static LocaleListCompat forLocales(Locale... locales) {
        LocaleListInterface listImpl;
        // android.os.LocaleList exists only from API 24, so older devices must never reach
        // LocaleListApi.
        if(Build.VERSION.SDK_INT >= 24) {
            listImpl = ((LocaleListInterface)new LocaleListPlatformImpl(LocaleListApi.create(locales)));
        }
        else {
            listImpl = ((LocaleListInterface)new LocaleListCompatImpl(locales));
        }

        return new LocaleListCompat(listImpl);
    }

    public LocaleListCompat(LocaleListInterface impl) {
        super();
        this.impl = impl;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LocaleListCompat && this.impl.equals(((LocaleListCompat)o).impl);
    }

    @Override
    public int hashCode() { return this.impl.hashCode(); }

    @Override
    public String toString() { return this.impl.toString(); }

    /**
     * Groups the direct calls into android.os.LocaleList, which require API 24 or later.
     */
    public static class LocaleListApi {
        public static LocaleList create(Locale... locales) {
            return new LocaleList(locales);
        }

        public static LocaleList getAdjustedDefault() {
            return LocaleList.getAdjustedDefault();
        }

        public static LocaleList getDefault() {
            return LocaleList.getDefault();
        }
    }
}

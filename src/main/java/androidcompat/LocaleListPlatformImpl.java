/*
 * Wraps a platform LocaleList and hands equality, hashing and text straight to it.
 */
package androidcompat;

import android.os.LocaleList;

/**
 * Backed by the platform LocaleList (API 24 and above).
 */
public final class LocaleListPlatformImpl implements LocaleListInterface {
    public final LocaleList localeList;

    public LocaleListPlatformImpl(LocaleList localeList) {
        this.localeList = localeList;
    }

    @Override
    public boolean equals(Object other) {
        // Only another platform-backed wrapper can be equal, so a LocaleListCompatImpl holding the
        // same locales compares unequal.
        return other instanceof LocaleListPlatformImpl && localeList.equals(((LocaleListPlatformImpl) other).localeList);
    }

    @Override
    public int hashCode() {
        return localeList.hashCode();
    }

    @Override
    public String toString() {
        return localeList.toString();
    }
}

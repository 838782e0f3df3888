/*
 * Keeps its own copy of an array of locales and gives it value semantics: equality and hashing
 * follow the elements in order, and toString joins them with commas.
 */
package androidcompat;

import java.util.Arrays;
import java.util.Locale;

/**
 * The in-library list for platforms without LocaleList; it keeps its own copy of the locales.
 */
public final class LocaleListCompatImpl implements LocaleListInterface {
    public final Locale[] locales;

    public LocaleListCompatImpl(Locale... locales) {
        // Cloning means later writes to the caller's array don't reach this list, which CompatTest
        // checks by changing an element after construction.
        this.locales = locales.clone();
    }

    @Override
    public boolean equals(Object other) {
        // Order counts, so [US, FRENCH] and [FRENCH, US] differ, and only another instance of this
        // class can be equal.
        return other instanceof LocaleListCompatImpl && Arrays.equals(locales, ((LocaleListCompatImpl) other).locales);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(locales);
    }

    /** Like LocaleList: "[en_US,fr]". */
    @Override
    public String toString() {
        // No locales give "[]", and the comma goes before every element but the first.
        StringBuilder text = new StringBuilder("[");
        for (int i = 0; i < locales.length; i++) {
            if (i > 0) {
                text.append(',');
            }
            text.append(locales[i]);
        }
        return text.append(']').toString();
    }
}

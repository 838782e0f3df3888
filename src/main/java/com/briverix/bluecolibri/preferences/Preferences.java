/*
 * Reads the string stored under key.fe_endpoint from SharedPreferences and returns null when
 * nothing is stored there.
 */
package com.briverix.bluecolibri.preferences;

import android.content.SharedPreferences;

public final class Preferences {
    public final SharedPreferences prefs;

    public Preferences(SharedPreferences sharedPreferences) {
        this.prefs = sharedPreferences;
    }

    public final String getFeEndpoint() { return this.prefs.getString("key.fe_endpoint", (String)null); }
}

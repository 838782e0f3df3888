/*
 * Reads the saved username and password from the encrypted preferences and sends them into the
 * fragment's web view as one script call. One analytics event records whether the store could be
 * opened, and any exception on the way goes to the fragment's showError.
 */
package app.webview.listeners;

import android.content.SharedPreferences;
import android.webkit.WebView;

import com.briverix.bluecolibri.kulcsember.R;
import com.briverix.bluecolibri.ui.webview.WebViewFragment;

import org.json.JSONObject;

import security.EncryptedPreferencesProvider;

/**
 * Answers the page's getCredentials event: hands the stored username and password to the page's
 * setCredentials(username, password), null for a missing value.
 */
public final class CredentialsRunnable implements Runnable {
    public final WebViewFragment fragment;

    public CredentialsRunnable(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            SharedPreferences prefs = new EncryptedPreferencesProvider().getPreferences(fragment.requireContext());
            // A null store means it could not be opened, so the page gets no call and only the
            // _esp_null event is logged.
            if (prefs != null) {
                String username = prefs.getString("username", null);
                String password = prefs.getString("password", null);
                // For example, username user1 and no saved password build setCredentials("user1",
                // null).
                String script = "setCredentials(" + quote(username) + ", " + quote(password) + ")";
                ((WebView) fragment.getCachedView(R.id.webView)).evaluateJavascript(script, null);
                fragment.getFirebaseAnalytics().logEvent("bc_getcredentials", null);
            } else {
                fragment.getFirebaseAnalytics().logEvent("bc_getcredentials_esp_null", null);
            }
        } catch (Exception e) {
            // Catches failures from opening the store, finding the view and logging, so none of
            // them escapes the runnable.
            fragment.showError(e);
        }
    }

    private static String quote(String value) {
        // JSONObject.quote escapes quotes, backslashes and control characters, so a"b becomes
        // "a\"b" and stays one JavaScript string literal.
        return value == null ? "null" : JSONObject.quote(value);
    }
}

/*
 * Handles the reply to a version request. It reads the body as text in its declared charset,
 * strips the quotes from the frontend version given at construction, and stores both versions in
 * the fragment's preferences. When the API version differs from the frontend version, it deletes
 * the app's cache directory, the WebView databases and storage folders, then clears and reloads
 * the WebView and logs an analytics event. A mismatch that comes within five seconds of a previous
 * clear instead turns clearing off for good through a stored flag.
 */
package app.webview.listeners;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import checks.RuntimeChecks;

import com.briverix.bluecolibri.kulcsember.R;
import com.briverix.bluecolibri.ui.webview.WebViewFragment;

import files.FileUtils;
import okhttp3.internal.Util;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Callback;

import java.io.File;
import java.nio.charset.Charset;

import okio.BufferedSource;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public final class ApiVersionCallback implements Callback<ResponseBody> {
    /**
     * The version as given by the caller, possibly wrapped in double quotes.
     */
    public final String rawVersion;
    public final WebViewFragment fragment;

    public ApiVersionCallback(String rawVersion, WebViewFragment fragment) {
        this.rawVersion = rawVersion;
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        RuntimeChecks.checkNotNullParameter(call, "call");
        RuntimeChecks.checkNotNullParameter(response, "response");
        ResponseBody body = response.body();
        String apiVersion = null;
        if (body != null) {
            BufferedSource source = body.source();
            Throwable failure = null;
            try {
                try {
                    MediaType contentType = body.contentType();
                    Charset charset;
                    // Takes the charset from the Content-Type header and falls back to UTF-8 when
                    // the header or its charset is missing.
                    if (contentType == null || (charset = contentType.charset(Charsets.UTF_8)) == null) {
                        charset = Charsets.UTF_8;
                    }
                    // readBomAsCharset lets a byte order mark at the start override the chosen
                    // charset.
                    apiVersion = source.readString(Util.readBomAsCharset(source, charset));
                } catch (Throwable e) {
                    failure = e;
                    // onResponse can't declare the read's IOException, so it leaves wrapped.
                    throw new RuntimeException(e);
                }
            } finally {
                // Closes the source whether or not the read failed, passing on the failure if
                // there was one.
                RuntimeChecks.closeFinally(source, failure);
            }

        }

        // A quoted version string loses its surrounding quotes
        String frontendVersion = this.rawVersion;
        if (this.rawVersion != null) {
            boolean b; b = StringsKt.startsWith(this.rawVersion, '"', false);
            if(b) {
                String trimmed = this.rawVersion;
                int quoteLength = 1;
                // Removes the first and last character, so a value of "1.2.0" in quotes becomes
                // 1.2.0.
                trimmed = trimmed.substring(quoteLength, this.rawVersion.length() - quoteLength);
                RuntimeChecks.checkNotNullExpressionValue(trimmed, "this as java.lang.String…ing(startIndex, endIndex)");
                frontendVersion = trimmed;
            }
        }

        if (apiVersion != null) {
            // Only non-null values are written, so a missing body keeps the previously stored API
            // version.
            this.fragment.getPreferences().prefs.edit().putString("key.apiVersion", apiVersion).apply();
        }

        if (frontendVersion != null) {
            this.fragment.getPreferences().prefs.edit().putString("key.frontendVersion", frontendVersion).apply();
        }

        // Read back for the log; when the frontend version is null, this is the value stored on an
        // earlier run.
        String storedVersion = this.fragment.getPreferences().prefs.getString("key.frontendVersion", null);

        Log.e("V", "apiVersion: " + apiVersion + ", frontendVersion: " + storedVersion);
        // Version mismatch: clear the WebView caches, unless repeated clears came too quickly
        if (!RuntimeChecks.areEqual(apiVersion, frontendVersion != null ? frontendVersion : storedVersion)) {
            WebViewFragment webViewFragment = this.fragment;
            // Defaults to true, so clearing stays on until the branch below disables it.
            if (webViewFragment.getPreferences().prefs.getBoolean("key.cacheClearEnabled", true)) {
                long now = System.currentTimeMillis();
                // versionMismatchCount counts this fragment's mismatches, and lastCacheClearTime holds the
                // time in ms of the last clear.
                ++webViewFragment.versionMismatchCount;
                int attempts = webViewFragment.versionMismatchCount;
                // This needs at least one earlier mismatch in this fragment and less than 5000 ms
                // since the last clear. For example, a clear at time t followed by another
                // mismatch at t + 3000 ms disables clearing instead of clearing again.
                if ((now - webViewFragment.lastCacheClearTime < 5000L) && attempts > 1) {
                    webViewFragment.getPreferences().prefs.edit().putBoolean("key.cacheClearEnabled", false).apply();
                    Bundle bundle = new Bundle();
                    bundle.putString("timestamp", String.valueOf(now));
                    webViewFragment.getFirebaseAnalytics().logEvent("bc_cache_clear_disabled", bundle);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("timestamp", String.valueOf(now));
                    webViewFragment.getFirebaseAnalytics().logEvent("bc_cache_clear", bundle);
                    // The timestamp is taken before the deletions start.
                    webViewFragment.lastCacheClearTime = System.currentTimeMillis();

                    try {
                        File cacheDir = webViewFragment.requireContext().getCacheDir();
                        if (cacheDir != null) {
                            FileUtils.deleteRecursively(cacheDir);
                        }

                        webViewFragment.requireContext().deleteDatabase("webview.db");
                        webViewFragment.requireContext().deleteDatabase("webviewCache.db");
                        Object dataDir = null;
                        // getDataDir exists from API 24; older versions read the data directory
                        // from ApplicationInfo.
                        if (Build.VERSION.SDK_INT >= 24) {
                            dataDir = webViewFragment.requireContext().getDataDir();
                        } else {
                            ApplicationInfo applicationInfo = webViewFragment.requireContext().getApplicationInfo();
                            if (applicationInfo != null) {
                                dataDir = applicationInfo.dataDir;
                            }
                        }

                        // These paths are the WebView's default profile folders inside the app
                        // data directory.
                        FileUtils.deleteRecursively(new File(dataDir + "/app_webview/Default/blob_storage"));
                        FileUtils.deleteRecursively(new File(dataDir + "/app_webview/Default/databases"));
                        FileUtils.deleteRecursively(new File(dataDir + "/app_webview/Default/Service Worker"));
                        FileUtils.deleteRecursively(new File(dataDir + "/app_webview/Default/Session Storage"));
                        FileUtils.deleteRecursively(new File(dataDir + "/app_webview/Default/QuotaManager"));
                        FileUtils.deleteRecursively(new File(dataDir + "/app_webview/Default/QuotaManager-journal"));
                        FileUtils.deleteRecursively(new File(dataDir + "/app_webview/Default/GPUCache"));
                        FileUtils.deleteRecursively(new File(dataDir + "/app_webview/Default/Local Storage"));
                        WebView webView = (WebView)webViewFragment.getCachedView(R.id.webView);
                        // The WebView is cleared and reloaded only if the fragment still has it.
                        if (webView != null){
                            ((WebView)webViewFragment.getCachedView(R.id.webView)).clearHistory();
                            ((WebView)webViewFragment.getCachedView(R.id.webView)).clearFormData();
                            ((WebView)webViewFragment.getCachedView(R.id.webView)).clearCache(true);
                            ((WebView)webViewFragment.getCachedView(R.id.webView)).reload();
                        }
                    }
                    catch (Exception e) {
                        // Any failure while deleting or clearing goes to the fragment instead of
                        // escaping the callback.
                        webViewFragment.showError(e);
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        RuntimeChecks.checkNotNullParameter(call, "call");
        RuntimeChecks.checkNotNullParameter(t, "t");
        // On a network failure the stack trace is only printed; preferences and caches are left as
        // they are.
        t.printStackTrace();
    }
}

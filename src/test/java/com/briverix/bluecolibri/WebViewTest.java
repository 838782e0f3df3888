/*
 * Tests WebViewFragment in a running app: the page it loads, how its WebViewClient routes links,
 * the SSL error dialog, the version check, and the events the page sends through the JavaScript
 * interface named "Mobile". Before each test the app starts at a MockWebServer endpoint. The
 * fragment, its WebView, that bridge and the recorded analytics event names are taken from the
 * running app. Requests the fragment makes go to the same mock server, so tests queue responses
 * first and read the recorded requests afterwards.
 */
package com.briverix.bluecolibri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briverix.bluecolibri.kulcsember.R;
import com.briverix.bluecolibri.ui.webview.WebViewFragment;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Security;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.startup.SharedViewModelProvider;
import app.webview.listeners.JsEventBridge;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import security.EncryptedPreferencesProvider;

public class WebViewTest extends AppTestBase {
    private String endpoint;
    private WebViewFragment fragment;
    private WebView webView;
    private JsEventBridge bridge;
    /**
     * The stub FirebaseAnalytics keeps one instance per process, so this list carries events from
     * earlier tests until it is cleared below.
     */
    private List<String> events;

    @Before
    public void openWebView() {
        endpoint = server.url("/portal").toString();
        startAppAt(endpoint);
        fragment = (WebViewFragment) shownFragment();
        webView = (WebView) fragment.getCachedView(R.id.webView);
        // The page calls this interface as "Mobile"; casting it lets tests call event(name,
        // payload) the way the page does.
        bridge = (JsEventBridge) shadowOf(webView).getJavascriptInterface("Mobile");
        events = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events;
        events.clear();
    }

    private SharedPreferences prefs() {
        // The same store in which the tests check keys such as "key.apiVersion" and
        // "key.pushToken".
        return fragment.getPreferences().prefs;
    }

    @Test
    public void loadsTheEndpointAndLinksBelowIt() {
        assertEquals(endpoint, shadowOf(webView).getLastLoadedUrl());

        // A path is loaded below the endpoint, giving endpoint + "/news/1", while a full URL is
        // loaded as it stands.
        SharedViewModelProvider.getSharedViewModel().setValue("/news/1");
        assertEquals(endpoint + "/news/1", shadowOf(webView).getLastLoadedUrl());
        SharedViewModelProvider.getSharedViewModel().setValue(endpoint + "/inbox");
        assertEquals(endpoint + "/inbox", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void linksOfThePortalStayInsideOthersOpenOutside() {
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // The "internal-link" marker in the query keeps even another host inside the WebView; the
        // same URL without the marker, in outside, must leave.
        String[] inside = {endpoint + "/a", "https://other.example/x?y=1&internal-link"};
        for (String url : inside) {
            // The client returns true in every case, because it handles each URL itself, either by
            // loading it here or by starting another app.
            assertTrue(client.shouldOverrideUrlLoading(webView, url));
            assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        }
        // Same prefix on another host, or another site: the system opens it.
        String[] outside = {endpoint.replace("localhost", "localhost.evil.example"), "https://other.example/x"};
        for (String url : outside) {
            assertTrue(client.shouldOverrideUrlLoading(webView, url));
            // Each outside URL must start an ACTION_VIEW activity whose data is exactly that URL.
            Intent opened = shadowOf(controller.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(url, opened.getDataString());
        }
    }

    @Test
    public void sslErrorShowsTheDialogThatEndsTheApp() {
        SslError error = new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("a", "b", "c", "d"), endpoint);
        // The test checks only the dialog's message against the string resource, not what the
        // handler is told.
        shadowOf(webView).getWebViewClient().onReceivedSslError(webView, new SslErrorHandler() { }, error);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(fragment.getString(R.string.notification_error_ssl_cert_invalid),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void firstFinishedPageFetchesTheVersionOnce() throws Exception {
        // Queued before the first page finish, so the version request gets "2.0".
        server.enqueue(new MockResponse().setBody("2.0"));
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, endpoint);
        // The version is stored some time after onPageFinished returns, so the test waits for the
        // key before the second call, which must then make no request.
        await(() -> prefs().getString("key.apiVersion", null) != null);
        client.onPageFinished(webView, endpoint);

        // The version is fetched from the endpoint's path plus "/VERSION", so "/portal" gives
        // "/portal/VERSION".
        assertEquals("/portal/VERSION", server.takeRequest(1, TimeUnit.SECONDS).getPath());
        assertEquals("2.0", prefs().getString("key.apiVersion", null));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void authSendsThePushTokenWithTheBearer() throws Exception {
        String pushToken = prefs().getString("key.pushToken", null);
        server.enqueue(new MockResponse().setBody("{}"));
        // The payload is a JSON string, so "\"access-1\"" must be stored and sent without its
        // quotes.
        bridge.event("auth", "\"access-1\"");

        RecordedRequest request = server.takeRequest(2, TimeUnit.SECONDS);
        assertEquals("/portal/api/v1/users/me/fcm-token", request.getPath());
        assertEquals("Bearer access-1", request.getHeader("Authorization"));
        // The form body pairs the stored push token with the project id.
        assertEquals("token=" + pushToken + "&projectID=bluecolibri-kulcsember", request.getBody().readUtf8());
        assertEquals("access-1", fragment.getAccessToken());

        // The next start reads the kept token and logs the page in with it once.
        controller.pause().stop().destroy();
        // After a full restart, the kept access token must come back, be set as an "accessToken"
        // cookie for the endpoint, and mark the activity's "LoggedIn" preference.
        startApp();
        assertEquals("access-1", ((WebViewFragment) shownFragment()).getAccessToken());
        assertEquals("accessToken=access-1", CookieManager.getInstance().getCookie(endpoint));
        assertTrue(controller.get().getPreferences(0).getBoolean("LoggedIn", false));
    }

    @Test
    public void authWithoutPushTokenSendsNothing() {
        // Without a push token, auth stores no access token, which stays "", and sends no request.
        prefs().edit().remove("key.pushToken").commit();
        bridge.event("auth", "\"access-1\"");

        assertEquals("", fragment.getAccessToken());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void credentialsAreStoredHandedToThePageAndCleared() {
        bridge.event("storeUsername", "anna");
        // The quote in the password must arrive escaped as \" inside the setCredentials call
        // checked below.
        bridge.event("storePassword", "p\"w");
        bridge.event("getCredentials", "");
        idle();

        assertEquals("setCredentials(\"anna\", \"p\\\"w\")", shadowOf(webView).getLastEvaluatedJavascript());
        bridge.event("clearCredentials", "");
        // Clearing must remove the username from the encrypted preferences.
        assertNull(new EncryptedPreferencesProvider().getPreferences(fragment.requireContext()).getString("username", null));
        // Each bridge event is logged as "bc_" plus its name in lower case.
        assertEquals(List.of("bc_storeusername", "bc_storepassword", "bc_getcredentials", "bc_clearcredentials"), events);
    }

    @Test
    public void credentialEventsWithoutKeyStoreOnlyLog() {
        // Security.removeProvider acts on the whole JVM, and without this provider the encrypted
        // preferences can't be had, so each credential event only logs its name with "_esp_null"
        // and no script runs.
        Security.removeProvider("AndroidKeyStore");
        for (String event : new String[] {"storeUsername", "storePassword", "getCredentials", "clearCredentials"}) {
            bridge.event(event, "x");
            idle();
        }

        assertNull(shadowOf(webView).getLastEvaluatedJavascript());
        assertEquals(List.of("bc_storeusername_esp_null", "bc_storepassword_esp_null",
                "bc_getcredentials_esp_null", "bc_clearcredentials_esp_null"), events);
    }

    @Test
    public void versionMismatchClearsAndTwoClearsWithinFiveSecondsStopClearing() throws Exception {
        server.enqueue(new MockResponse().setBody("1.0"));
        // The server and the page both report "1.0", so both versions are stored and the cache is
        // left alone.
        bridge.event("version", "\"1.0\"");
        await(() -> prefs().getString("key.frontendVersion", null) != null);
        assertEquals("1.0", prefs().getString("key.apiVersion", null));
        assertEquals("1.0", prefs().getString("key.frontendVersion", null));
        assertFalse(shadowOf(webView).wasClearCacheCalled());

        server.enqueue(new MockResponse().setBody("1.1"));
        // The server now reports "1.1" against the page's "1.0", and this mismatch clears the
        // cache and records the clear time.
        bridge.event("version", "\"1.0\"");
        await(() -> shadowOf(webView).wasClearCacheCalled());
        assertTrue(shadowOf(webView).wasClearCacheCalled());
        assertTrue(fragment.lastCacheClearTime > 0);

        server.enqueue(new MockResponse().setBody("1.1"));
        // A third mismatch comes right after the clear, within five seconds, so instead of
        // clearing again the fragment turns "key.cacheClearEnabled" off; the event list shows only
        // one bc_cache_clear.
        bridge.event("version", "\"1.0\"");
        await(() -> events.contains("bc_cache_clear_disabled"));
        assertFalse(prefs().getBoolean("key.cacheClearEnabled", true));
        assertEquals(List.of("bc_cache_clear", "bc_cache_clear_disabled"), events);
    }

    @Test
    public void fullScreenVideoSwapsTheContainers() {
        View content = fragment.requireView().findViewById(R.id.root_layout);
        FrameLayout fullscreen = fragment.requireView().findViewById(R.id.fullscreen);
        FrameLayout video = new FrameLayout(fragment.requireContext());

        // With a null callback, showing a custom view must hide the root layout and make the video
        // the fullscreen container's child; hiding it must undo both and empty the container.
        shadowOf(webView).getWebChromeClient().onShowCustomView(video, null);
        assertEquals(View.VISIBLE, fullscreen.getVisibility());
        assertEquals(View.GONE, content.getVisibility());
        assertEquals(video, fullscreen.getChildAt(0));

        shadowOf(webView).getWebChromeClient().onHideCustomView();
        assertEquals(View.GONE, fullscreen.getVisibility());
        assertEquals(View.VISIBLE, content.getVisibility());
        assertEquals(0, fullscreen.getChildCount());
    }
}

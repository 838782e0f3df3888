/*
 * Tests the company lookup that runs when no front-end endpoint is saved. The app asks the mock
 * web server found through lookup.url. A JSON answer with an endpoint is saved under
 * key.fe_endpoint in colibri_pref and opens the web view. A 404, an empty object or a dropped
 * connection leave the selector on screen with an error on the company id field. Answers arrive on
 * OkHttp's threads, so each test queues the server's response and then polls the main looper with
 * await.
 */
package com.briverix.bluecolibri;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.briverix.bluecolibri.kulcsember.R;
import com.briverix.bluecolibri.ui.companyselector.CompanySelectorFragment;
import com.briverix.bluecolibri.ui.webview.WebViewFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;

public class CompanySelectorTest extends AppTestBase {
    /**
     * Reads the same preferences file and key that startAppAt writes; null means the lookup saved
     * nothing.
     */
    private String savedEndpoint() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("colibri_pref", 0).getString("key.fe_endpoint", null);
    }

    /**
     * await gives up after about 500 rounds of 10 ms without failing, so a missing error shows up
     * as a null error in the caller's next assertion.
     */
    private void awaitError(CompanySelectorFragment selector) throws InterruptedException {
        await(() -> ((EditText) selector.findCachedView(R.id.companyIdInput)).getError() != null);
    }

    @Test
    public void lookupSavesTheEndpointAndOpensTheWebView() throws Exception {
        startApp();
        // The progress dialog is up right after start, before any answer exists, so the lookup is
        // still in flight here.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The lookup waits in the stand-in server until its answer is queued.
        server.enqueue(new MockResponse().setBody("{\"endpoint\":\"https://portal.example/kulcsember\"}"));

        await(() -> shownFragment() instanceof WebViewFragment);

        // takeRequest waits at most one second; the path shows the lookup adds
        // endpoints/kulcsember to the /api/ base set in lookup.url.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/api/endpoints/kulcsember", request.getPath());
        assertEquals("https://portal.example/kulcsember", savedEndpoint());
        assertTrue(shownFragment() instanceof WebViewFragment);
        // Navigating to the web view also dismisses the progress dialog.
        assertFalse(progress.isShowing());
    }

    @Test
    public void unknownCompanyOrAnswerWithoutEndpointShowsNotFound() throws Exception {
        String notFound = RuntimeEnvironment.getApplication().getString(R.string.company_not_found);
        // The 404 is queued before start, so the first lookup gets it as soon as it is sent.
        server.enqueue(new MockResponse().setResponseCode(404));
        startApp();
        CompanySelectorFragment selector = (CompanySelectorFragment) shownFragment();
        awaitError(selector);

        assertEquals(notFound, ((EditText) selector.findCachedView(R.id.companyIdInput)).getError().toString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(savedEndpoint());

        ((EditText) selector.findCachedView(R.id.companyIdInput)).setError(null);
        // A successful answer whose JSON lacks an endpoint field must be handled like an unknown
        // company and save nothing.
        server.enqueue(new MockResponse().setBody("{}"));
        // load on the view model repeats the lookup without restarting the activity.
        selector.getViewModel().load();
        awaitError(selector);
        assertEquals(notFound, ((EditText) selector.findCachedView(R.id.companyIdInput)).getError().toString());
        assertNull(savedEndpoint());
    }

    @Test
    public void noConnectionShowsTheConnectionError() throws Exception {
        // DISCONNECT_AT_START closes the socket before any response, so the client sees an I/O
        // failure rather than an HTTP status, and the field gets the connection error text instead
        // of the not-found one.
        server.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START));
        startApp();
        CompanySelectorFragment selector = (CompanySelectorFragment) shownFragment();
        awaitError(selector);

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.connection_error),
                ((EditText) selector.findCachedView(R.id.companyIdInput)).getError().toString());
        assertTrue(shownFragment() instanceof CompanySelectorFragment);
    }

    @Test
    public void savedEndpointOpensTheWebViewWithoutLookupAndBackOnItsFirstPageEndsTheApp() {
        // The endpoint is seeded before start so that the activity reads it during setup.
        RuntimeEnvironment.getApplication().getSharedPreferences("colibri_pref", 0).edit()
                .putString("key.fe_endpoint", "https://portal.example/kulcsember").commit();
        MainActivity activity = startApp();

        assertTrue(shownFragment() instanceof WebViewFragment);
        // No request reached the server, so the saved endpoint skipped the lookup.
        assertEquals(0, server.getRequestCount());
        // The web view has no history yet, so back finishes the activity instead of staying in the
        // page.
        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(activity.isFinishing());
    }
}

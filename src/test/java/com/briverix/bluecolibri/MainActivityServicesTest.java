/*
 * Checks what the main activity sets up at start: emulator detection and its blocking dialog,
 * window flags, the update check, saving the push token, passing links from intents into the
 * shared view model, the crash handler, and forwarding results to fragments. AppTestBase clears
 * the cached emulator result, the available version code and the shared link before each test.
 * Helpers find the last alert dialog shown, read logs by tag and read the current link; start
 * builds the activity from a given intent, as the link tests need.
 */
package com.briverix.bluecolibri;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.briverix.bluecolibri.kulcsember.R;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.startup.ExitOnClickListener;
import app.startup.SharedViewModelProvider;
import app.startup.TaskCallbacks;
import appcore.CoreApp;
import appupdate.UpdateManager;
import device.DeviceState;
import dynamiclinks.DynamicLinks;

public class MainActivityServicesTest extends AppTestBase {
    /**
     * Walks every dialog shown so far and keeps the last AlertDialog, skipping others such as
     * progress dialogs; null if there is none.
     */
    private static AlertDialog dialog() {
        AlertDialog last = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog) last = (AlertDialog) dialog;
        }
        return last;
    }

    private static String logged(String tag) {
        return ShadowLog.getLogsForTag(tag).toString();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * The value in the shared link holder, which is reset to unset before each test.
     */
    private static Object link() {
        return SharedViewModelProvider.getSharedViewModel().getValue();
    }

    private static Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    private void start(Intent intent) {
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
    }

    @Test
    public void emulatorGetsAnUndismissableDialogWhoseOnlyButtonEndsTheApp() throws Exception {
        ShadowBuild.setModel("VirtualBox");
        MainActivity activity = startApp();

        AlertDialog dialog = dialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.emulator), message(dialog));
        // The dialog's internal controller is read by reflection to get the Message behind the
        // positive button, whose obj is that button's click listener.
        Field alert = AlertDialog.class.getDeclaredField("mAlert");
        alert.setAccessible(true);
        Field positive = alert.getType().getDeclaredField("mButtonPositiveMessage");
        positive.setAccessible(true);
        assertSame(ExitOnClickListener.INSTANCE, ((Message) positive.get(alert.get(dialog))).obj);
        // The negative button is hidden, leaving the exit button as the only way out.
        assertEquals(View.GONE, dialog.getButton(BUTTON_NEGATIVE).getVisibility());
        assertEquals(Boolean.TRUE, DeviceState.emulatorDetected);
    }

    @Test
    public void emulatorCheckIsCachedAndAlsoAsksTheDetector() {
        // On Robolectric's default build the check finds no emulator and caches FALSE.
        startApp();
        assertNull(dialog());
        assertEquals(Boolean.FALSE, DeviceState.emulatorDetected);

        // An emulator-like fingerprint changes nothing while the cached FALSE remains.
        ShadowBuild.setFingerprint("generic/sdk_gphone/emu");
        startApp();
        assertNull(dialog());

        // Clearing the cache makes the next start run the detector, which now sees the
        // fingerprint.
        DeviceState.emulatorDetected = null;
        startApp();
        assertTrue(dialog().isShowing());
    }

    @Test
    public void windowHasWhiteStatusBarAndKeepsTheScreenOn() {
        MainActivity activity = startApp();

        // 0xFFFFFFFF is opaque white as an ARGB int.
        assertEquals(0xFFFFFFFF, activity.getWindow().getStatusBarColor());
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Test
    public void withoutUpdateOnlyLogsSo() {
        startApp();

        assertTrue(logged("MainActivity").contains("No Update available"));
        assertNull(dialog());
    }

    @Test
    public void availableUpdateDialogOpensTheStoreOrCloses() {
        // A non-zero available version code makes start show an update dialog whose message
        // includes the code.
        UpdateManager.availableVersionCode = 42;
        MainActivity activity = startApp();

        AlertDialog dialog = dialog();
        assertEquals("VersionCode: 42", message(dialog));
        dialog.getButton(BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The positive button opens the app's store details page through the store's own package.
        assertEquals("com.android.vending", store.getPackage());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());

        // The same dialog is shown again so that the negative button can be tried; it closes it
        // and starts nothing.
        dialog.show();
        dialog.getButton(BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void pushTokenAndProjectIdAreSaved() {
        startApp();

        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("colibri_pref", 0);
        assertEquals(FirebaseMessaging.store.getOrCreateToken(), prefs.getString("key.pushToken", null));
        assertEquals("bluecolibri-kulcsember", prefs.getString("key.projectId", null));
    }

    @Test
    public void failedTokenFetchOnlyLogs() {
        MainActivity activity = startApp();
        // The preferences are cleared so that any write from the failure path would show.
        activity.preferences.prefs.edit().clear().commit();

        // A failed token task goes straight to the callback.
        new TaskCallbacks(activity, 0).onComplete(Tasks.forException(new IOException("offline")));

        assertTrue(activity.preferences.prefs.getAll().isEmpty());
        assertTrue(logged("TOKEN_FAILED").contains("offline"));
    }

    @Test
    public void linkExtraReachesTheSharedViewModelAtStartAndOnNewIntent() {
        start(intent().putExtra("link_url", "/start/1"));
        assertEquals("/start/1", link());

        // newIntent hands a second link to the running activity, which replaces the first.
        controller.newIntent(intent().putExtra("link_url", "/new/2"));
        assertEquals("/new/2", link());
    }

    @Test
    public void dataUriWinsOverTheLinkExtra() {
        // With both a data URI and a link extra, the data URI is taken.
        start(intent().putExtra("link_url", "/extra/3").setData(Uri.parse("https://portal.example/data/3")));

        assertEquals("https://portal.example/data/3", link());
    }

    @Test
    public void dynamicLinkGivesItsDeepLinkAndItsFailureIsLogged() {
        // The link query parameter holds the deep link that the test expects to be published.
        Intent intent = intent().setData(Uri.parse("https://colibri.page.link/?link=https://portal.example/deep/4"));
        start(intent);
        assertEquals("https://portal.example/deep/4", link());

        ((DynamicLinks) CoreApp.getInstance().components.get(DynamicLinks.class)).failure = new IOException("no links");
        start(intent);
        assertTrue(logged("MainActivity").contains("getDynamicLink:onFailure"));
        assertTrue(logged("MainActivity").contains("no links"));
    }

    @Test
    public void uncaughtExceptionIsLoggedRecordedAndEndsTheTask() {
        MainActivity activity = startApp();
        RuntimeException boom = new RuntimeException("boom");

        // Calls the default handler directly, as a crash on this thread would.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);

        assertTrue(logged("Crash").contains("boom"));
        assertTrue(FirebaseCrashlytics.getInstance().recorded.contains(boom));
        assertTrue(activity.isFinishing());
    }

    /**
     * Records the request code of each activity or permission result it receives.
     */
    public static class Recorder extends Fragment {
        final List<Integer> codes = new ArrayList<>();

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            codes.add(requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
            codes.add(requestCode);
        }
    }

    @Test
    public void resultsReachEveryAttachedFragment() {
        MainActivity activity = startApp();
        Recorder top = new Recorder();
        Recorder screen = new Recorder();
        activity.getSupportFragmentManager().beginTransaction().add(top, "top").commitNow();
        activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().beginTransaction().add(screen, "screen").commitNow();

        activity.onActivityResult(5, 0, null);
        activity.onRequestPermissionsResult(6, new String[] {"p"}, new int[] {0});

        // The fragment added to the activity gets both results; the one added under the navigation
        // host gets only the permission result.
        assertEquals(List.of(5, 6), top.codes);
        assertEquals(List.of(6), screen.codes);
    }
}

/*
 * Runs the app under Robolectric from a cold start and prints a plain-text report of what it
 * shows. start starts a back-end server from a properties file and publishes its lookup URL as a
 * system property. It then installs the key store provider and registers the init provider, all
 * before MainActivity is built from a launcher intent that may carry the link_url system property
 * as an extra. It drives the main looper until the company selector is no longer the shown
 * fragment. It then gathers the shown fragment, the web view's last URL, any showing dialog, all
 * posted notifications and the server's registrations into one report. shown and text are lookups
 * that only this report uses.
 */
package com.briverix.bluecolibri;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import com.briverix.bluecolibri.kulcsember.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Paths;

import appcore.CoreAppInitProvider;
import keystore.AndroidKeyStoreProvider;
import server.BackEndServer;

/**
 * The host's part of a start: the stand-in back ends, the device key store, the manifest's init
 * provider, then MainActivity as the launcher (or a notification with -Dlink_url) opens it.
 * Prints what the screen shows once the main looper is idle.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        BackEndServer server = new BackEndServer(Paths.get("stubs/server/backends.properties"), 0);
        System.setProperty("lookup.url", server.lookupUrl());
        AndroidKeyStoreProvider.install();
        Robolectric.setupContentProvider(CoreAppInitProvider.class, "com.briverix.bluecolibri.kulcsember.coreappinitprovider");
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, MainActivity.class);
        // The empty default means an unset property gives a plain launcher start, because the
        // extra is only added for a non-empty value.
        String link = System.getProperty("link_url", "");
        if (!link.isEmpty()) {
            intent.putExtra("link_url", link);
        }
        // setup() takes the activity through create, start and resume before the loop below
        // inspects its fragments.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Polls for at most 300 rounds of a 10 ms sleep plus a looper idle, about 3 seconds in
        // all. It stops early once nothing is shown or the shown fragment's simple name no longer
        // starts with CompanySelector.
        for (int i = 0; i < 300 && shown(activity) != null && shown(activity).getClass().getSimpleName().startsWith("CompanySelector"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more pause and idle give work posted while the selector was leaving a chance to run
        // on the main thread before the report is read.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        StringBuilder screen = new StringBuilder("==== screen ====\n");
        Fragment fragment = shown(activity);
        screen.append("fragment: ").append(fragment == null ? "none" : fragment.getClass().getSimpleName()).append('\n');
        WebView webView = activity.findViewById(R.id.webView);
        // The shadow reports the last URL the web view loaded, or null if it loaded none.
        screen.append("web view: ").append(webView == null ? "none" : shadowOf(webView).getLastLoadedUrl()).append('\n');
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed, so only one that is still showing goes into
        // the report.
        if (dialog != null && dialog.isShowing()) {
            screen.append("dialog: ").append(text(dialog, androidx.appcompat.R.id.alertTitle)).append(" / ")
                    .append(text(dialog, android.R.id.message)).append('\n');
        }
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            screen.append("notification: ").append(notification.extras.getCharSequence(Notification.EXTRA_TITLE)).append(" / ")
                    .append(notification.extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
        }
        screen.append("push-token registrations: ").append(server.registrations);
        System.out.println(screen);
        server.stop();
    }

    /**
     * The cast expects nav_host_fragment to be a NavHostFragment, and its primary navigation
     * fragment is the destination currently shown.
     */
    private static Fragment shown(MainActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /**
     * A missing view gives an empty string, so a dialog without a title prints as " / message".
     */
    private static CharSequence text(Dialog dialog, int id) {
        TextView view = dialog.findViewById(id);
        return view == null ? "" : view.getText();
    }
}

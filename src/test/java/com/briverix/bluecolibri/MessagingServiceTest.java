/*
 * Tests how MessagingService turns a Firebase messaging intent into a posted notification. Each
 * message is built as an intent carrying the extras that Firebase Cloud Messaging uses, then run
 * through Robolectric's service controller. The helpers read what the service posted back from the
 * shadow NotificationManager, keyed by notification id. The tests check the channel, the title and
 * body extras, the tap intent with its link extra, and the id taken from the sent time. One test
 * follows a tap through MainActivity into its WebView.
 */
package com.briverix.bluecolibri;

import static android.app.Notification.EXTRA_BIG_TEXT;
import static android.app.Notification.EXTRA_TEXT;
import static android.app.Notification.EXTRA_TITLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.briverix.bluecolibri.kulcsember.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Objects;

public class MessagingServiceTest extends AppTestBase {
    /**
     * Puts the link under "link_url", the key the tap intent is later checked for.
     */
    private static void deliver(long sentTime, String title, String body, String link) {
        deliver(sentTime, title, body, "link_url", link);
    }

    /**
     * A null title leaves out both notification extras, so the message carries data only, and a
     * null dataValue leaves out the data entry. The service is created and given one start
     * command, and the tests read the result right after it, with no idle step.
     */
    private static void deliver(long sentTime, String title, String body, String dataKey, String dataValue) {
        // The tests derive the expected notification id from the sent time stored under
        // "google.sent_time".
        Intent message = new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("google.sent_time", sentTime);
        if (title != null) message.putExtra("gcm.notification.title", title).putExtra("gcm.notification.body", body);
        if (dataValue != null) message.putExtra(dataKey, dataValue);
        Robolectric.buildService(MessagingService.class, message).create().startCommand(0, 1);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static NotificationManager manager() {
        return (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static Notification posted(int id) {
        return shadowOf(manager()).getNotification(id);
    }

    private static String text(Notification notification, String key) {
        // Objects.toString with a null default keeps a missing extra as null rather than the
        // string "null".
        return Objects.toString(notification.extras.getCharSequence(key), null);
    }

    @Test
    public void notificationShowsTitleBodyOnDefaultChannelAndOpensMainActivityWithLink() {
        // The last test shows the id is the sent time modulo one billion: 1700000000123 %
        // 1000000000 = 123, so the notification is looked up as 123 and the tap intent's request
        // code must also be 123.
        deliver(1700000000123L, "Invoice", "Your invoice is ready", "/invoices/7");

        Notification notification = posted(123);
        assertEquals("default_channel", notification.getChannelId());
        assertNotNull(manager().getNotificationChannel("default_channel"));
        assertEquals("Invoice", text(notification, EXTRA_TITLE));
        assertEquals("Your invoice is ready", text(notification, EXTRA_BIG_TEXT));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("/invoices/7", tap.getStringExtra("link_url"));
        assertEquals(123, shadowOf(notification.contentIntent).getRequestCode());
    }

    @Test
    public void tappingTheNotificationOpensItsLinkInTheWebView() throws Exception {
        // Drops a trailing slash if the URL has one, so that portal + "/news/42" below can't
        // contain a double slash.
        String portal = server.url("/portal").toString().replaceAll("/$", "");
        // commit writes synchronously, so the endpoint under "key.fe_endpoint" is in place before
        // the service and activity read it.
        app().getSharedPreferences("colibri_pref", 0).edit().putString("key.fe_endpoint", portal).commit();
        deliver(5L, "News", "Read on", "/news/42");

        // Sending the content intent makes Robolectric record the activity start, and MainActivity
        // is then built from that recorded intent, so the link extra arrives as it would on a real
        // tap.
        posted(5).contentIntent.send();
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(app()).getNextStartedActivity()).setup();
        idle();

        WebView webView = controller.get().findViewById(R.id.webView);
        assertEquals(portal + "/news/42", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void withoutLinkDataThereIsNoLinkAndAnEmptyBodyLeavesOnlyTheTitle() {
        // An empty body must set neither the text nor the big text extra, leaving only the title.
        deliver(6L, "Hello", "", null);

        Notification notification = posted(6);
        assertEquals("Hello", text(notification, EXTRA_TITLE));
        assertNull(text(notification, EXTRA_TEXT));
        assertNull(text(notification, EXTRA_BIG_TEXT));
        assertFalse(shadowOf(notification.contentIntent).getSavedIntent().hasExtra("link_url"));

        // A data entry under any key other than "link_url" must not become a link.
        deliver(8L, "Akcio", "Tavaszi kedvezmeny", "tipus", "promo");
        assertEquals("Akcio", text(posted(8), EXTRA_TITLE));
        assertFalse(shadowOf(posted(8).contentIntent).getSavedIntent().hasExtra("link_url"));
    }

    @Test
    public void messageWithoutNotificationPostsNothing() {
        // A null title means no notification extras at all, and a data-only message must post
        // nothing.
        deliver(7L, null, null, "/silent");

        assertEquals(0, shadowOf(manager()).size());
    }

    @Test
    public void idIsTheSentTimeBelowOneBillionSoSharingItReplaces() {
        // Both sent times leave 567890123 modulo one billion, so the second notification shares
        // the first one's id and replaces it.
        deliver(1234567890123L, "First", "a", "/1");
        deliver(2234567890123L, "Second", "b", "/2");

        assertEquals(1, shadowOf(manager()).size());
        assertEquals("Second", text(posted(567890123), EXTRA_TITLE));
    }
}

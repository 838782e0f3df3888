/*
 * Turns each incoming Firebase Cloud Messaging message that has a notification payload into a
 * system notification. Messages without that payload are not shown. onMessageReceived takes the
 * title, body and an optional "link_url" data entry and passes them to showNotification.
 * showNotification builds a tap intent to MainActivity, makes sure the channel exists and posts
 * the notification.
 */
package com.briverix.bluecolibri

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.briverix.bluecolibri.kulcsember.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlin.math.abs

class MessagingService : FirebaseMessagingService() {

    val TAG: String =
            "MessagingService"

    override fun onNewToken(token: String) {
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        try {
            // The send time is reduced below 10^9 so it fits an Int. For example, 1700000000123 %
            // 1000000000 gives 123. Messages sent in the same millisecond get the same id, so the
            // later one replaces the earlier one.
            val randomNotificationId: Int = (abs(remoteMessage.sentTime) % 1000000000).toInt()
            val notification = remoteMessage.notification

            if (notification != null) {
                Log.d(TAG, "Message Notification Body: ${notification.body}")
                // With no data entries the link is passed as empty, so no extra is attached.
                if (remoteMessage.data.isNotEmpty()) {
                    Log.d(TAG, "Message data payload: " + remoteMessage.data)
                    showNotification(notification.title ?: "", notification.body ?: "", remoteMessage.data["link_url"] ?: "", randomNotificationId)
                } else {
                    showNotification(notification.title ?: "", notification.body ?: "", "", randomNotificationId)
                }
            }
        }
        catch (e: Exception){
            // Any failure is only logged and not rethrown, so one bad message does not stop the
            // service.
            Log.e(TAG, e.toString())
        }
    }

    fun showNotification(title: String, body: String, link: String, id: Int) {

        val intent = Intent(this, MainActivity::class.java)
        // SINGLE_TOP sends the intent to an existing MainActivity on top of the stack instead of
        // starting a new instance.
        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        // The extra is only added when there is a link, so the activity can tell a plain tap from
        // a link by whether the key is present.
        if(link != ""){
            intent.putExtra("link_url", link)
        }
        // The id is also the request code, so each notification gets its own PendingIntent with
        // its own extras.
        val pendingIntent = PendingIntent.getActivity(this, id /* Request code */, intent,
                PendingIntent.FLAG_IMMUTABLE)

        val channelId = getString(R.string.default_notification_channel_id)
        val defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)

        val notificationBuilder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_noti)
                .setContentTitle(title)
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
        // With an empty body the notification shows only its title.
        if (body != "") {
            notificationBuilder.setContentText(body)
            notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(body))
        }

        val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The channel is created on every call. Creating a channel with an existing id does not
        // reset it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Since android Oreo notification channel is needed.
            val channel = NotificationChannel(channelId,
                    getString(R.string.default_notification_channel_id),
                    NotificationManager.IMPORTANCE_DEFAULT)
            channel.setShowBadge(true)
            notificationManager.createNotificationChannel(channel)
        }

        // Posting again with an id already on screen replaces that notification.
        notificationManager.notify(id /* ID of notification */, notificationBuilder.build())
    }
}

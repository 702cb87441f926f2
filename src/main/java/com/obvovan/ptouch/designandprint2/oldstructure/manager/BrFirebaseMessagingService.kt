/*
 * Receives Firebase Cloud Messaging pushes and shows each one as a notification on the app's
 * single channel, whose ID comes from a string resource. The companion's static functions create
 * or delete that channel, and it must exist when onMessageReceived posts, or Android 8 and later
 * will not show the notification. Each notification takes the app name as its title and the
 * message body as its text. Every post uses ID 0, so a new message replaces the previous one if it
 * is still shown.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.manager

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.res.ResourcesCompat
import com.obvovan.ptouch.designandprint2.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlin.jvm.JvmStatic

class BrFirebaseMessagingService : FirebaseMessagingService() {

    companion object {
        /**
         * Register notification channel
         *
         * @param context Context
         */
        @JvmStatic
        fun registerNotificationChannel(context: Context) {
            // Create the NotificationChannel
            val name = context.getString(R.string.notification_channel_name)
            // Default importance lets notifications make sound and appear in the status bar
            // without popping up as heads-up banners.
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val channel = NotificationChannel(
                context.getString(R.string.notification_channel_id),
                name,
                importance,
            )
            // Register the channel with the system.
            val notificationManager =
                context.getSystemService(NotificationManager::class.java)
            // Creating a channel whose ID already exists adds no duplicate; the system only
            // updates its name, which is why re-registering after a locale change refreshes the
            // displayed name.
            notificationManager.createNotificationChannel(channel)
        }

        /**
         * Unregister notification channel
         *
         * @param context Context
         */
        @JvmStatic
        fun unregisterNotificationChannel(context: Context) {
            val notificationManager =
                context.getSystemService(NotificationManager::class.java)
            // Once the channel is deleted, later posts on this ID are not shown until
            // registerNotificationChannel runs again.
            notificationManager.deleteNotificationChannel(context.getString(R.string.notification_channel_id))
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val builder =
            NotificationCompat.Builder(
                applicationContext,
                applicationContext.getString(R.string.notification_channel_id)
            )
                .setSmallIcon(R.drawable.ic_notification)
                .setColor(
                    ResourcesCompat.getColor(
                        application.resources,
                        R.color.notification,
                        null
                    )
                )
                .setContentTitle(getString(R.string.app_name))
                .setContentText(message.notification?.body ?: "")
        // A payload without a sound field gets only vibration and lights; a payload that names any
        // sound gets the device default sound rather than the named one.
        if (message.notification?.sound == null) {
            builder.setDefaults(
                Notification.DEFAULT_VIBRATE
                        or Notification.DEFAULT_LIGHTS
            )
        } else {
            builder.setDefaults(
                Notification.DEFAULT_SOUND
                        or Notification.DEFAULT_VIBRATE
                        or Notification.DEFAULT_LIGHTS
            )
        }
        // Tapping the notification also dismisses it.
        builder.setAutoCancel(true)

        // Without the POST_NOTIFICATIONS grant, the built notification is discarded and nothing is
        // posted.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        NotificationManagerCompat.from(applicationContext).notify(0, builder.build())
    }
}

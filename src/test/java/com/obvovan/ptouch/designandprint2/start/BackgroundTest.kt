/*
 * Exercises two background entry points after a normal start with notifications on. One is a push
 * message delivered straight to the messaging service that the manifest registers. The other is a
 * locale-change broadcast. Each test reads the shadow notification manager to see what the app
 * posted or registered.
 */
package com.obvovan.ptouch.designandprint2.start

import android.Manifest
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import com.obvovan.ptouch.designandprint2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** B1 a push notification, B2 the locale-change receiver. */
@RunWith(RobolectricTestRunner::class)
class BackgroundTest {
    /**
     * These are getters rather than stored values, so each use reads the current application and
     * its service.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val notifications get() = app.getSystemService(NotificationManager::class.java)

    @Test
    fun b1_pushMessageIsShownThroughTheMessagingService() {
        AppHost.startToHome(notifications = true)
        // The user allows notifications in the system's settings (the app never asks).
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The host delivers the message to the service the manifest names for messaging events.
        val service = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
            .single().serviceInfo.name
        // The message carries only a notification body, which must come back as the content text
        // of notification id 0 on the app's channel.
        val push = Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("gcm.notification.body", "New labels are in")
        // The service class is looked up by name at runtime, so the cast cannot be checked. create
        // and then startCommand run the service's normal start path with the message intent.
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildService(Class.forName(service) as Class<Service>, push).create().startCommand(0, 1)
        val shown = shadowOf(notifications).getNotification(0)
        assertEquals(app.getString(R.string.notification_channel_id), shown.channelId)
        assertEquals("New labels are in", shadowOf(shown).contentText.toString())
    }

    @Test
    fun b2_localeChangeRegistersTheChannelAgain() {
        AppHost.startToHome(notifications = true)
        val channel = app.getString(R.string.notification_channel_id)
        // The channel is deleted first, so only a new registration by the locale receiver can make
        // the final assertion pass.
        notifications.deleteNotificationChannel(channel)
        RuntimeEnvironment.setQualifiers("fr-rFR")
        app.sendBroadcast(Intent(Intent.ACTION_LOCALE_CHANGED))
        // Idling lets the broadcast reach its receiver before the channel is checked.
        AppHost.idle()
        assertNotNull(notifications.getNotificationChannel(channel))
    }
}

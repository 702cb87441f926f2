/*
 * Re-registers the notification channel when the system locale changes, so its visible name
 * follows the new language, but only while the EnableAppNotification preference is on.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.manager

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.obvovan.ptouch.designandprint2.model.AppPreferences

class LocaleChangedReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (Intent.ACTION_LOCALE_CHANGED == intent?.action && context != null &&
            AppPreferences.AppInfo.EnableAppNotification.value
        ) {
            BrFirebaseMessagingService.registerNotificationChannel(context)
        }
    }
}

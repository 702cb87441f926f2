/*
 * Lists the possible media-check results, each with a string resource and a flag that chooses
 * between a toast (true) and an error dialog (false). Only NoError uses a toast.
 */
package com.obvovan.ptouch.designandprint2.module.setprintconfig

import android.content.res.Resources

import com.obvovan.ptouch.designandprint2.R

sealed class SettingMenuCheckMediaResultType(
    val errorMessageId: Int,
    val isToast: Boolean
) {

    object NoError : SettingMenuCheckMediaResultType(R.string.message_media_detected, true)

    object MediaNotSupported : SettingMenuCheckMediaResultType(R.string.error_unsupport_cassette,
        false)

    object ColorDetectionNotSupported :
        SettingMenuCheckMediaResultType(R.string.error_colour_not_recognized, false)

    /**
     * Resolves the message text from the given resources.
     */
    fun getErrorMessage(resources: Resources) : String {
        return resources.getString(errorMessageId)
    }
}

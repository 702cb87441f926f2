/*
 * Maps the printer library's two error types, PrintError and V4PrintError, to string resource ids
 * and resolved text through extension functions. Each errorMessage looks up the id that the
 * matching errorMessageId returns. The forCheckMedia flag changes the mapping only for the
 * no-connection and no-media cases, and during a media check both report the media-uninstalled
 * text. NoError maps to -1, and several different failure kinds share the same generic
 * communication or unknown text.
 */
package com.obvovan.ptouch.designandprint2.module.printlabel

import android.content.res.Resources
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.lbxprinter.PrintError
import com.obvovan.ptouch.lbxprinter.V4PrintError

/******************************************************************************
 *
 * PrintError用のextension function
 *
 ******************************************************************************/
fun PrintError.errorMessage(resoulces: Resources, forCheckMedia: Boolean): String = resoulces.getString(errorMessageId(forCheckMedia))

/**
 * The when is used as an expression with no else branch, so it must cover every PrintError case; a
 * new case in that type stops compilation until it is mapped here.
 */
fun PrintError.errorMessageId(forCheckMedia: Boolean): Int {
    return when (this) {
        // Outside a media check, no connection reuses the ConnectError mapping, which resolves to
        // error_communication.
        PrintError.NoConnect -> if (forCheckMedia) R.string.error_media_uninstalled else PrintError.ConnectError.errorMessageId(false)
        PrintError.NoError -> -1
        is PrintError.NoMedia -> if (forCheckMedia) R.string.error_media_uninstalled else R.string.error_cassette_uninstalled
        PrintError.CutterJam -> R.string.error_cutter
        PrintError.LowBattery -> R.string.error_battery_weak_charge
        PrintError.HighAdapter -> R.string.error_ac_adapter
        PrintError.MediaDifference -> R.string.message_not_match_cassette
        // Connection failures and any PrintingError, whatever it carries, share one communication
        // message.
        PrintError.ConnectError, is PrintError.PrintingError -> R.string.error_communication
        PrintError.CoverOpen -> R.string.error_cover_open
        PrintError.HighTemperature -> R.string.error_overheat
        PrintError.UnSupportedMedia -> R.string.error_unsupport_cassette
        PrintError.MotorSlowError -> R.string.encoder_error_for_aura
        // System errors, both tube states and cancellation all fall back to the generic
        // unknown-error text.
        PrintError.SystemError, PrintError.TubeEmpty, PrintError.TubeRibbonEmpty, PrintError.Cancel -> R.string.error_unknown
    }
}

/******************************************************************************
 *
 * V4PrintError用のextension function
 *
 *
 ******************************************************************************/
fun V4PrintError.errorMessage(resoulces: Resources, forCheckMedia: Boolean): String = resoulces.getString(errorMessageId(forCheckMedia))

/**
 * Follows the PrintError mapping case for case; NoConnect, NoMedia, MediaDifference and
 * PrintingError are matched by type, so nothing they carry affects the chosen id.
 */
fun V4PrintError.errorMessageId(forCheckMedia: Boolean): Int {
    return when (this) {
        is V4PrintError.NoConnect -> if (forCheckMedia) R.string.error_media_uninstalled else PrintError.ConnectError.errorMessageId(false)
        V4PrintError.NoError -> -1
        is V4PrintError.NoMedia -> if (forCheckMedia) R.string.error_media_uninstalled else R.string.error_cassette_uninstalled
        V4PrintError.CutterJam -> R.string.error_cutter
        V4PrintError.LowBattery -> R.string.error_battery_weak_charge
        V4PrintError.HighAdapter -> R.string.error_ac_adapter
        is V4PrintError.MediaDifference -> R.string.message_not_match_cassette
        V4PrintError.ConnectError, is V4PrintError.PrintingError -> R.string.error_communication
        V4PrintError.CoverOpen -> R.string.error_cover_open
        V4PrintError.HighTemperature -> R.string.error_overheat
        V4PrintError.UnSupportedMedia -> R.string.error_unsupport_cassette
        V4PrintError.MotorSlowError -> R.string.encoder_error_for_aura
        // IncompatibleOptionalEquipment appears only in V4PrintError and joins the unknown-error
        // group.
        V4PrintError.IncompatibleOptionalEquipment, V4PrintError.SystemError, V4PrintError.TubeEmpty, V4PrintError.TubeRibbonEmpty, V4PrintError.Cancel -> R.string.error_unknown
    }
}

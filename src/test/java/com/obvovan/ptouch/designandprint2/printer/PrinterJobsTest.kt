/*
 * Drives the printer jobs end to end from the app's first start. Each test reaches Home, pairs a
 * StandInPrinter placed at its own Bluetooth address through Settings, and then prints, changes
 * print settings, checks the tape or updates firmware. Screens are followed and closed through
 * AppHost, which keeps the Robolectric lifecycle and activity results in step. Waits go through
 * AppHost.await with passTime, because the app's printer work posts back to the main looper. What
 * the printer received, its versions and the stored preferences are read back to check each job.
 */
package com.obvovan.ptouch.designandprint2.printer

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.DialogInterface
import android.content.Intent
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.TwoStatePreference
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelMargin
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelWidth
import com.obvovan.ptouch.designandprint2.oldstructure.activities.LauncherActivity
import com.obvovan.ptouch.designandprint2.start.AppHost
import com.obvovan.ptouch.designandprint2.editor.document
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelActivity
import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelAppearance
import com.obvovan.stubserver.StubServer
import com.obvovan.sdk.StandInPrinter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import android.os.Looper
import java.io.File
import java.time.Duration
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** The printer jobs P1-P5 from the app's start, on the stand-in printer in the host's Bluetooth radio. */
@RunWith(RobolectricTestRunner::class)
class PrinterJobsTest {
    /**
     * Counts test instances. JUnit makes a new instance per test, so the first gets 1 and the
     * tenth gets 0A in the formatted last byte.
     */
    companion object { private var tests = 0 }
    /**
     * Each test's printer is a new device at its own address: the app's printer connection is a
     * static that outlives a test (as in one process), and would go on talking to the last one.
     */
    private val mac = "00:80:77:31:01:%02X".format(++tests)
    /**
     * This field and the two below are set by startToHome, which must run first in every test;
     * reading them earlier throws.
     */
    private lateinit var name: String
    private lateinit var printer: StandInPrinter
    private lateinit var device: BluetoothDevice

    /** The host's part: the printer switched on near the radio, the app's Bluetooth permissions granted. */
    private fun startToHome(): ActivityController<LauncherActivity> {
        // The first run is completed to Home before anything printer-related. The model read below
        // is the one chosen during that run, and the permissions are granted only once the app is
        // up.
        val launcher = AppHost.startToHome()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        // The printer is of the model chosen at the first run, loaded with the tape a new label has.
        val model = AppPreferences.Printer.Model.value.modelName
        name = model + "1234"
        // Places the printer at this test's address, so the radio lookups below and the app's
        // connection reach this printer only.
        printer = StandInPrinter.place(mac, model)
        printer.labelSize = AppPreferences.Label.Width.value.sdkMediaV4.name
        // The same address gives the BluetoothDevice the app sees in its search; the shadow then
        // carries the name and the classic type the app lists.
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
        shadowOf(device).setName(name)
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC)
        return launcher
    }

    /** P1 on the screen [select]: turn on, search, the radio finds the printer, tap it, the radio bonds it. */
    private fun pair(select: Activity) {
        // Turns the search on; the found-device broadcast that follows fills the list the screen
        // shows.
        AppHost.tap(select, R.id.button_enabled_bt)
        select.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        AppHost.idle()
        // Lets the app's createBond call succeed; this must be set before the row tap that starts
        // bonding.
        shadowOf(device).setCreatedBond(true)
        AppHost.tap(select.findViewById<ListView>(android.R.id.list).getChildAt(0))
        // The app sets a PIN on the device while bonding, so a PIN shows the bond request has been
        // made before the bond is completed below.
        AppHost.await { shadowOf(device).pin != null }
        // Bond completion is set in three steps the app reads: the device's state, the adapter's
        // bonded set and the state-change broadcast.
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(setOf(device))
        select.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        // The select screen finishes itself once pairing is done; time passes in each round so its
        // delayed posts run.
        AppHost.await { passTime(); select.isFinishing }
    }

    /** Settings → select printer → pair, back to Settings. */
    private fun selectPrinter(launcher: ActivityController<LauncherActivity>) {
        // back hands the select screen's result to the launcher before it resumes, so Settings can
        // show the paired printer.
        AppHost.showTab(launcher, R.id.navigation_settings)
        AppHost.tap(launcher.get(), R.id.app_setting_select_printer)
        val select = AppHost.follow(launcher)
        pair(select.get())
        AppHost.back(select, launcher)
    }

    /** A tape of another width than a new label's. */
    private fun otherWidth() = if (AppPreferences.Label.Width.value == LabelWidth.W12) LabelWidth.W24 else LabelWidth.W12

    /** Home's link to a new label, as the page's button sends it; returns the editor. */
    private fun openNewLabel(launcher: ActivityController<LauncherActivity>): ActivityController<Activity> {
        // The Home page is a WebView; the link goes to its client, which starts the editor that
        // follow then takes.
        AppHost.showTab(launcher, R.id.navigation_home)
        val web = launcher.get().findViewById<WebView>(com.obvovan.ptouch.cubetag.R.id.urlWebView)
        AppHost.followLink(web, "besmp://EditLabel")
        val editor = AppHost.follow(launcher)
        // The first edit shows its guidance over the label; a tap closes it.
        val guidance = (editor.get() as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag("EditGuidanceFragment") as androidx.fragment.app.DialogFragment?
        guidance?.let { AppHost.tap(it.requireDialog().window!!.decorView.findViewById(R.id.guidance_view)) }
        return editor
    }

    /** The main thread's clock goes on while the test waits, as on a device. */
    private fun passTime() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    /**
     * The cast fails if the latest dialog is missing or is not an AlertDialog.
     */
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /** The text of the message dialog on top, or null while none shows. */
    private fun message(): String? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView
        ?.findViewById<TextView>(android.R.id.message)?.takeIf { it.isShown }?.text?.toString()

    /** Print from the editor through the print dialog; [configure] sets it up before Print. */
    private fun print(editor: Activity, configure: (AlertDialog) -> Unit = {}) {
        // The print dialog is recognised by its positive button reading Print, not merely by being
        // the latest dialog.
        AppHost.tap(editor, R.id.bt_edit_print)
        AppHost.await { passTime(); (ShadowDialog.getLatestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.text == editor.getString(R.string.print) }
        val print = dialog()
        configure(print)
        AppHost.tap(print.getButton(DialogInterface.BUTTON_POSITIVE))
        // Print ends either in a message dialog, such as a tape mismatch, or in a job at the
        // printer. The wait stops at whichever comes first, and the callers tell the two apart.
        AppHost.await { passTime(); message() != null || printer.received().isNotEmpty() }
    }

    @Test
    fun p1SelectAndPairPrinterIsStoredAndShownInSettings() {
        val launcher = startToHome()
        selectPrinter(launcher)
        // Pairing stores the printer's address and serial number, and Settings shows the name the
        // device reported.
        assertEquals(mac, AppPreferences.Printer.MacAddress.value)
        assertEquals(printer.serialNumber, AppPreferences.Printer.SerialNumber.value)
        assertEquals(name, launcher.get().findViewById<TextView>(R.id.app_setting_selected_printer_name).text.toString())
    }

    @Test
    fun p3PrintFromTheEditorSendsTheLabelWithTheAskedCopies() {
        val launcher = startToHome()
        selectPrinter(launcher)
        val editor = openNewLabel(launcher).get()
        // One tap on plus must lead to copies=2 in the job the printer receives.
        print(editor) {
            // A plain label, not a repeat template: no repeat-length row.
            assertFalse(it.window!!.decorView.findViewById<android.view.View>(R.id.repeat_length_layout).isShown)
            AppHost.tap(it.window!!.decorView.findViewById(R.id.plus_button))
        }
        // single() fails unless exactly one job was sent; the detail string is the failure
        // message, so a mismatch shows what went out.
        val sent = printer.received().single()
        assertEquals("image", sent.kind)
        assertTrue(sent.detail, sent.detail.contains("copies=2"))
    }

    @Test
    fun p5PrintSettingsMarginAndCheckedTapeAreStoredAndUsedByTheNextPrint() {
        val launcher = startToHome()
        selectPrinter(launcher)
        val editor = openNewLabel(launcher)
        // The printer holds a tape of another width and colour than the label's.
        val width = otherWidth()
        printer.labelSize = width.sdkMediaV4.name
        printer.backgroundColor = "Yellow"
        val settings = openPrintSettings(editor)
        // Local shorthand bound to this settings screen, so each lookup passes only the key.
        fun <T : Preference> pref(key: Int) = pref<T>(settings, key)
        assertEquals(name, pref<Preference>(R.string.print_settings_select_printer_key).summary)
        // The margin list's choice, as its dialog sets it.
        val margin = pref<ListPreference>(R.string.print_settings_margin_key)
        // The value for Small is taken by the enum's position in the list's values, so the list
        // order must follow LabelMargin's.
        val small = margin.entryValues[LabelMargin.Small.ordinal].toString()
        // Goes through the change listener first, as the list's dialog does; the value is set only
        // when the listener accepts it.
        if (margin.callChangeListener(small)) margin.value = small
        // Toggles the get-colour switch before the tape check; the assertions below expect the
        // tape's yellow in the document's appearance.
        pref<TwoStatePreference>(R.string.print_settings_get_color_key).performClick()
        pref<Preference>(R.string.print_settings_check_media_key).performClick()
        // The check is done when its success toast appears; passTime lets the result post back.
        AppHost.await { passTime(); ShadowToast.getTextOfLatestToast() == settings.get().getString(R.string.message_media_detected) }
        // AppHost.back requires the screen to be finishing, so it is finished here before
        // returning to the editor.
        settings.get().finish()
        AppHost.back(settings, editor)
        // The editor is an EditLabelActivity here; the unchecked cast reaches its document.
        @Suppress("UNCHECKED_CAST") val document = (editor as ActivityController<EditLabelActivity>).document
        assertEquals(LabelMargin.Small, document.margin)
        assertEquals(width, document.labelWidth)
        assertEquals(LabelAppearance.BlackOnYellow, document.labelAppearance)
        // The next print goes out on the checked tape (the printer refuses a label of another width).
        print(editor.get())
        assertEquals("image", printer.received().single().kind)
    }

    @Test
    fun p5CheckTapeReportsATapeTheAppCannotPrintOn() {
        val launcher = startToHome()
        selectPrinter(launcher)
        val editor = openNewLabel(launcher)
        // A media type the app does not support; the check must end in the unsupported-cassette
        // message rather than the success toast.
        printer.mediaType = "PTHeatShrink"
        val settings = openPrintSettings(editor)
        pref<Preference>(settings, R.string.print_settings_check_media_key).performClick()
        AppHost.await { passTime(); message() == settings.get().getString(R.string.error_unsupport_cassette) }
    }

    private fun openPrintSettings(editor: ActivityController<Activity>): ActivityController<Activity> {
        AppHost.tap(editor.get(), R.id.button_print_setting)
        return AppHost.follow(editor)
    }

    private fun <T : Preference> pref(settings: ActivityController<Activity>, key: Int): T {
        // The settings activity must hold exactly one fragment, a PreferenceFragmentCompat;
        // single() and the cast fail otherwise.
        val screen = (settings.get() as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.single() as PreferenceFragmentCompat
        // Keys are string resources; a preference missing from the screen fails here with a
        // null-pointer error.
        return screen.findPreference<T>(settings.get().getString(key))!!
    }

    @Test
    fun p4ATapeOfAnotherWidthIsReportedBeforePrintingAndOkTakesItsWidth() {
        val launcher = startToHome()
        selectPrinter(launcher)
        val editor = openNewLabel(launcher)
        val width = otherWidth()
        // Unlike in p5, the width changes without a tape check, so the mismatch must be caught at
        // print time.
        printer.labelSize = width.sdkMediaV4.name
        print(editor.get())
        // The mismatch message shows before anything is sent, and OK on it moves the label to the
        // tape's width.
        assertEquals(editor.get().getString(R.string.message_not_match_cassette), message())
        assertTrue(printer.received().isEmpty())
        AppHost.tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE))
        @Suppress("UNCHECKED_CAST")
        assertEquals(width, (editor as ActivityController<EditLabelActivity>).document.labelWidth)
    }

    /** A file of [version] (digit form) for [kind] (category/id) on the update server, zipped in <version>.PDZ. */
    private fun offer(folder: File, kind: String, version: String) = File(folder, kind).apply { mkdirs() }.let { dir ->
        ZipOutputStream(File(dir, "$version.PDZ").outputStream()).use {
            // The entry is named after the part of the kind after the slash. MAIN/FP-MAIN with
            // 0120 gives folder/MAIN/FP-MAIN/0120.PDZ holding FP-MAIN.BIN.
            it.putNextEntry(ZipEntry(kind.substringAfter('/') + ".BIN"))
            // The entry's content is only the version and a newline.
            it.write("$version\n".toByteArray())
        }
    }

    @Test
    fun p2FirmwareUpdateSendsTheServersNewerFilesToThePrinter() {
        val launcher = startToHome()
        selectPrinter(launcher)
        // The update server has newer main firmware and media than the printer's 0100.
        val folder = StubServer.start().firmware.folder(AppPreferences.Printer.Model.value.modelName)
        // Both offers must sit in the model's folder before the update screen opens, since it
        // checks on opening.
        offer(folder, "MAIN/FP-MAIN", "0120")
        offer(folder, "MEDIA/FP-MEDI", "0110")
        AppHost.tap(launcher.get(), R.id.app_setting_firmware_update)
        val update = AppHost.follow(launcher).get()
        // These waits allow 30 seconds rather than the default 10. The request dialog comes first,
        // and its positive button agrees to it.
        AppHost.await(30) { passTime(); message() == update.getString(R.string.firm_update_message_request) }
        AppHost.tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE))
        // The update starts from the screen's own button, only after that dialog is accepted.
        AppHost.tap(update, R.id.button_firm_update)
        AppHost.await(30) { passTime(); message() == update.getString(R.string.firm_update_complete) }
        // There are two firmware transfers, one per offered file, after which the printer reports
        // the offered versions.
        assertEquals(listOf("firmware", "firmware"), printer.received().map { it.kind })
        assertEquals("0120" to "0110", printer.mainFirmVersion to printer.mediaVersion)
        // OK on the completion message closes the update screen.
        AppHost.tap(dialog().getButton(DialogInterface.BUTTON_POSITIVE))
        assertTrue(update.isFinishing)
        // A second visit finds nothing newer.
        AppHost.tap(launcher.get(), R.id.app_setting_firmware_update)
        val again = AppHost.follow(launcher).get()
        // The offered versions are now on the printer, so the check ends in the latest-version
        // message.
        AppHost.await(30) { passTime(); message() == again.getString(R.string.firm_update_latest_description) }
    }

}

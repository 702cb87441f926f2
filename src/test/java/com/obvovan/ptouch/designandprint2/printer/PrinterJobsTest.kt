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
import com.obvovan.stubserver.StubServer
import com.obvovan.sdk.StandInPrinter
import org.junit.Assert.assertEquals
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
    private val mac = "00:80:77:31:01:07"
    private lateinit var name: String
    private lateinit var printer: StandInPrinter
    private lateinit var device: BluetoothDevice

    /** The host's part: the printer switched on near the radio, the app's Bluetooth permissions granted. */
    private fun startToHome(): ActivityController<LauncherActivity> {
        val launcher = AppHost.startToHome()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        // The printer is of the model chosen at the first run, loaded with the tape a new label has.
        val model = AppPreferences.Printer.Model.value.modelName
        name = model + "1234"
        printer = StandInPrinter.place(mac, model)
        printer.labelSize = AppPreferences.Label.Width.value.sdkMediaV4.name
        device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac)
        shadowOf(device).setName(name)
        shadowOf(device).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC)
        return launcher
    }

    /** P1 on the screen [select]: turn on, search, the radio finds the printer, tap it, the radio bonds it. */
    private fun pair(select: Activity) {
        AppHost.tap(select, R.id.button_enabled_bt)
        select.sendBroadcast(Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        AppHost.idle()
        shadowOf(device).setCreatedBond(true)
        AppHost.tap(select.findViewById<ListView>(android.R.id.list).getChildAt(0))
        AppHost.await { shadowOf(device).pin != null }
        shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED)
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(setOf(device))
        select.sendBroadcast(Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device))
        AppHost.await { passTime(); select.isFinishing }
    }

    /** Settings → select printer → pair, back to Settings. */
    private fun selectPrinter(launcher: ActivityController<LauncherActivity>) {
        AppHost.showTab(launcher, R.id.navigation_settings)
        AppHost.tap(launcher.get(), R.id.app_setting_select_printer)
        val select = AppHost.follow(launcher)
        pair(select.get())
        AppHost.back(select, launcher)
    }

    /** The main thread's clock goes on while the test waits, as on a device. */
    private fun passTime() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    @Test
    fun p1SelectAndPairPrinterIsStoredAndShownInSettings() {
        val launcher = startToHome()
        selectPrinter(launcher)
        assertEquals(mac, AppPreferences.Printer.MacAddress.value)
        assertEquals(printer.serialNumber, AppPreferences.Printer.SerialNumber.value)
        assertEquals(name, launcher.get().findViewById<TextView>(R.id.app_setting_selected_printer_name).text.toString())
    }

}

/*
 * Checks that in the staging flavor, repeated taps on the Settings tab turn on auto-test mode. It
 * then checks that the name typed into the dialog shapes the path where print data is saved. The
 * flavor comes from a system property. It is set before the app starts and cleared in finally, so
 * it cannot leak into later tests in the same process.
 */
package com.obvovan.ptouch.designandprint2.start

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.oldstructure.logics.AutoTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.obvovan.ptouch.designandprint2.editor.findShown
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * B5 auto-test mode, in a staging build. The flavor is read once per class loader, so this test has
 * a Robolectric sandbox of its own (a configuration no other test has).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.obvovan.ptouch.designandprint2.oldstructure.logics"])
class AutoTestModeTest {
    @Test
    fun b5_sevenTapsOnSettingsTurnOnAutoTestMode() {
        System.setProperty("app.flavor", "STAGING")
        try {
            val launcher = AppHost.startToHome()
            // One tap shows Settings, then AUTO_TEST_MODE_COUNT further taps land on the tab that
            // is already shown.
            AppHost.showTab(launcher, R.id.navigation_settings)
            repeat(AutoTest.AUTO_TEST_MODE_COUNT) { AppHost.showTab(launcher, R.id.navigation_settings) }
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            (findShown(dialog.window!!.decorView) { it is EditText } as EditText).setText("case1")
            AppHost.tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
            val path = AutoTest.getSavePrnPath(launcher.get())
            assertEquals(File(launcher.get().externalCacheDir, "DEBUG").path, File(path).parent)
            // The saved name must be the typed text, an underscore and exactly 14 digits, ending
            // in .bin, inside DEBUG under the external cache directory.
            assertTrue(File(path).name.matches(Regex("case1_\\d{14}\\.bin")))
        } finally {
            System.clearProperty("app.flavor")
        }
    }
}

/*
 * Covers the app start. After a full run to Home it waits for the start-up job, then checks the
 * app name, the default font and the bottom bar's five tabs in order. It also checks that
 * switching tabs hides Home. The storage test reports external storage as removed before launch.
 * It expects the no-memory-card dialog while the agreement screen is still requested next.
 */
package com.obvovan.ptouch.designandprint2.start

import android.os.Environment
import android.widget.TextView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.oldstructure.activities.EulaActivity
import com.obvovan.ptouch.designandprint2.oldstructure.activities.LauncherActivity
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.HomeFragment
import com.obvovan.ptouch.escloud.EsCloudConnection
import com.obvovan.ptouch.lbxwrapper.Lbx
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment

/** S1 the start (app init, engine init, the five tabs) and S6 the storage dialog. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun s1_startInitialisesTheAppAndTheEngineAndShowsHomeAmongFiveTabs() {
        val controller = AppHost.startToHome()
        val launcher = controller.get()
        // The start-up job: print-log ids, the engine initialised, the locale's default fonts chosen and kept.
        AppHost.await { AppPreferences.AppInfo.FontLastUsedSB.exists }
        assertTrue(EsCloudConnection.appName.startsWith("Design and Print"))
        // The stored font must equal the engine's default system font.
        assertEquals(Lbx().defaultSystemFont, AppPreferences.AppInfo.FontLastUsedMB.value)
        val nav = launcher.findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        assertEquals(listOf(R.id.navigation_home, R.id.navigation_saved, R.id.navigation_connected, R.id.navigation_settings, R.id.navigation_buy),
            (0 until nav.menu.size()).map { nav.menu.getItem(it).itemId })
        val fragments = launcher.supportFragmentManager
        assertTrue(fragments.findFragmentByTag("HOME") is HomeFragment && fragments.findFragmentByTag("HOME")!!.isVisible)
        assertEquals(R.id.navigation_home, nav.selectedItemId)
        // After Saved is selected, HOME is still found by tag but no longer visible, so tabs are
        // hidden and shown rather than replaced.
        AppHost.showTab(controller, R.id.navigation_saved)
        assertTrue(fragments.findFragmentByTag("SAVED_LABELS")!!.isVisible)
        assertTrue(!fragments.findFragmentByTag("HOME")!!.isVisible)
    }

    @Test
    fun s6_startWithoutStorageShowsTheNoCardDialog() {
        AppHost.prepare()
        // Set after prepare and before launch, so the launcher sees removed storage the first time
        // it checks.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED)
        val launcher = AppHost.launch().get() as LauncherActivity
        assertTrue(launcher.supportFragmentManager.findFragmentByTag("ERROR_MEMORY") != null)
        val message = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals(launcher.getString(R.string.no_memory_card_found), message.text.toString())
        // The start-up work is skipped; the agreement still comes first.
        assertTrue(!AppPreferences.AppInfo.ShouldClearWebCache.exists)
        assertEquals(EulaActivity::class.java.name, shadowOf(launcher).peekNextStartedActivityForResult().intent.component!!.className)
    }
}

/*
 * Drives each first-run screen on its own. The launcher starts from the state AppHost.prepare
 * sets. The screen it starts for a result is followed and worked through its own views.
 * AppHost.back then hands that screen's result back to the launcher. The stored preferences and
 * the next screen the launcher asks for show what the choice did. Configuration qualifiers pick
 * the region: the default run gets the EULA with the United States, and zh-rCN gets the China
 * agreements.
 */
package com.obvovan.ptouch.designandprint2.start

import android.app.Activity
import android.app.NotificationManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel
import com.obvovan.ptouch.designandprint2.oldstructure.activities.AuraSelectPrinterActivity
import com.obvovan.ptouch.designandprint2.oldstructure.activities.ChinaAgreementActivity
import com.obvovan.ptouch.designandprint2.oldstructure.activities.EulaActivity
import com.obvovan.ptouch.designandprint2.oldstructure.activities.InitialGuidanceActivity
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.OverseasAgreementFragment
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.PrivacyPolicyFragment
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.ThirdPartiesAgreementFragment
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.EndUserLicenseFragment
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/** The first run's screens: S2 EULA, S3 China agreements, S4 model chooser, S5 guidance. */
@RunWith(RobolectricTestRunner::class)
class FirstRunTest {
    /**
     * prepare must run before launch, so each test starts from prepared state; the result of
     * prepare itself is dropped.
     */
    private fun start(): ActivityController<out Activity> = AppHost.prepare().let { AppHost.launch() }

    /**
     * Peeks at the next activity the launcher started for a result without consuming it. Returns
     * its class name, or null when none is pending.
     */
    private fun nextScreen(launcher: ActivityController<out Activity>) =
        shadowOf(launcher.get()).peekNextStartedActivityForResult()?.intent?.component?.className

    @Test
    fun s2_eulaRegionRowSwitchEnablesYesAndNotificationsAreKept() {
        val launcher = start()
        val screen = AppHost.follow(launcher)
        val eula = screen.get()
        assertTrue(eula is EulaActivity)
        assertEquals("United States", eula.findViewById<TextView>(R.id.country_text_view).text.toString())
        assertEquals("US", AppPreferences.AppInfo.BuyLabelCountry.value)
        // Yes starts disabled and only the steps inside AppHost.agreeEula get the screen past it.
        assertFalse(eula.findViewById<TextView>(R.id.yes).isEnabled)
        AppHost.agreeEula(eula, notifications = true)
        // The launcher records the agreement and picks its next screen only after the EULA's
        // result is handed back, so every assertion below depends on this step.
        AppHost.back(screen, launcher)
        assertTrue(BrPrintLabelApp.getInstance().isEulaAgreed)
        assertTrue(AppPreferences.AppInfo.EnableAppNotification.value)
        val notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        assertNotNull(notifications.getNotificationChannel(eula.getString(R.string.notification_channel_id)))
        assertTrue(AppPreferences.AppInfo.EnableSendInformationToBOLAP.value)
        assertEquals(AuraSelectPrinterActivity::class.java.name, nextScreen(launcher))
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    fun s3_chinaAgreementsThreeBoxesEnableOkAndThePagesOpen() {
        val launcher = start()
        val screen = AppHost.follow(launcher)
        val agreement = screen.get()
        assertTrue(agreement is ChinaAgreementActivity)
        // Each text link must open a page hosting exactly this fragment. The page is closed
        // through its back dispatcher and returned before the next link is tried.
        val pages = mapOf(
            R.id.termsServiceTextView to EndUserLicenseFragment::class.java,
            R.id.personalInformationTextView to PrivacyPolicyFragment::class.java,
            R.id.siteTransfersTextView to OverseasAgreementFragment::class.java,
            R.id.thirdPartiesTransfersTextView to ThirdPartiesAgreementFragment::class.java,
        )
        for ((link, fragment) in pages) {
            AppHost.tap(agreement, link)
            val page = AppHost.follow(screen)
            val shown = (page.get() as AppCompatActivity).supportFragmentManager.fragments.single()
            assertEquals(fragment, shown.javaClass)
            assertTrue(AppHost.viewTree(shown.requireView()).lines().any { it.contains('"') })
            (page.get() as AppCompatActivity).onBackPressedDispatcher.onBackPressed()
            AppHost.back(page, screen)
        }
        val ok = agreement.findViewById<TextView>(R.id.okButton)
        // Two of the three boxes are not enough: OK stays disabled after each one, and only the
        // third box enables it.
        for (box in listOf(R.id.siteTransfersCheckBox, R.id.personalizedPromotionsCheckBox)) {
            AppHost.tap(agreement, box)
            assertFalse(ok.isEnabled)
        }
        AppHost.tap(agreement, R.id.thirdPartiesTransfersCheckBox)
        AppHost.tap(ok)
        AppHost.back(screen, launcher)
        assertTrue(BrPrintLabelApp.getInstance().isEulaAgreed)
        assertEquals("CN", AppPreferences.AppInfo.BuyLabelCountry.value)
        // Unlike the EULA path in s2, agreeing here leaves app notifications off.
        assertFalse(AppPreferences.AppInfo.EnableAppNotification.value)
        assertEquals(InitialGuidanceActivity::class.java.name, nextScreen(launcher))
    }

    @Test
    fun s4_modelChooserStoresTheTappedModel() {
        val launcher = start()
        // The EULA is agreed and returned first, which moves the launcher on to the model chooser.
        AppHost.follow(launcher).also { AppHost.agreeEula(it.get()); AppHost.back(it, launcher) }
        val screen = AppHost.follow(launcher)
        val chooser = screen.get()
        assertTrue(chooser is AuraSelectPrinterActivity)
        // The first row of the chooser list is read and then tapped, so the stored model must be
        // the one that row names.
        val row = chooser.findViewById<android.view.ViewGroup>(R.id.layout_aura).getChildAt(0)
        assertEquals("PT-N25BT", row.findViewById<TextView>(R.id.text_view_printer_name).text.toString())
        AppHost.tap(row)
        AppHost.back(screen, launcher)
        assertEquals(PrinterModel.PT_N25BT, AppPreferences.Printer.Model.value)
        assertTrue(AppPreferences.AppInfo.EnteredAuraPrinterSelect.value)
        assertEquals(InitialGuidanceActivity::class.java.name, nextScreen(launcher))
    }

    @Test
    @Config(qualifiers = "en-rGB")
    fun s5_guidanceAsksForAModelAndEndsAtDone() {
        // startToHome passes every first-run screen. The model kept is the first entry of
        // supportedModelList whose isAura is false, and the label width follows that model's
        // default.
        val launcher = AppHost.startToHome()
        assertFalse(AppPreferences.AppInfo.FirstLaunch.value)
        assertFalse(AppPreferences.AppInfo.EnteredAuraPrinterSelect.value)
        val model = AppPreferences.Printer.Model.value
        assertEquals(PrinterModel.supportedModelList.first { !it.isAura }, model)
        assertEquals(model.defaultLabelWidth, AppPreferences.Label.Width.value)
        assertTrue(launcher.get().supportFragmentManager.findFragmentByTag("HOME")!!.isVisible)
        // The next start goes straight to Home.
        assertEquals(null, nextScreen(AppHost.launch()))
    }
}

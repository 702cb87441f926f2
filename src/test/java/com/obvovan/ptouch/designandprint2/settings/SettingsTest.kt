/*
 * Runs the Settings tab's jobs from a fresh start. Each test reaches Home through AppHost, shows
 * Settings and works its cells, list dialogs and sub-screens as a user does. It then checks what
 * is shown, what AppPreferences stores and which pages are sent to a browser. Sub-screens are
 * opened with open, which moves the app's click guard back, and closed with close, which finishes
 * them and returns through AppHost.back. The @After step runs the main looper until the start's
 * firmware check stops.
 */
package com.obvovan.ptouch.designandprint2.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.dropbox.core.InvalidAccessTokenException
import com.obvovan.ptouch.cubetag.logics.dropbox.DropboxClientFactory
import com.obvovan.ptouch.cubetag.manager.CubeTagBinder
import com.obvovan.ptouch.cubetag.logics.AsyncTaskExecutor
import com.obvovan.ptouch.designandprint2.oldstructure.network.FirmUpdater
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.oldstructure.activities.BaiduLicenseWithoutAgreeActivity
import com.obvovan.ptouch.designandprint2.oldstructure.activities.LauncherActivity
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.designandprint2.start.AppHost
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import java.util.Locale

/** The Settings tab's jobs, each from the app's start through its own screens. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * Set by settings(), or anew in t7; activity always reads the current launcher.
     */
    private lateinit var launcher: ActivityController<LauncherActivity>
    private val activity get() = launcher.get()

    /** The start's firmware check ends as it would in the app's life, not in a later run's. */
    @After
    fun settle() {
        // Waits at most 30 seconds of wall time; a check still running after that is left as it
        // is.
        val end = System.currentTimeMillis() + 30_000
        while (FirmUpdater.getProcessStatus() == AsyncTaskExecutor.Status.RUNNING && System.currentTimeMillis() < end) {
            // The check posts back to the main looper, so the looper is idled between sleeps.
            AppHost.idle()
            Thread.sleep(20)
        }
    }

    private fun settings() {
        launcher = AppHost.startToHome()
        AppHost.showTab(launcher, R.id.navigation_settings)
    }

    private fun text(id: Int, a: Activity = activity) = a.findViewById<TextView>(id).text.toString()

    /** Taps [cell] and picks row [index] of the list dialog it opens. */
    private fun pick(cell: Int, tag: String, index: Int): String {
        // The cell shows a dialog fragment under tag; the list is looked up inside that fragment's
        // dialog.
        AppHost.tap(activity, cell)
        val list = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireDialog()
            .findViewById<ListView>(R.id.single_choice_list)
        // performItemClick needs a row view, built here from the adapter as the list would hold
        // it.
        list.performItemClick(list.adapter.getView(index, null, list), index, index.toLong())
        AppHost.idle()
        // Returns the row's text so callers can compare it with what the cell then shows.
        return list.adapter.getItem(index).toString()
    }

    /** Taps [view] past the app's one-second double-tap guard and follows the screen it starts. */
    private fun open(view: View, host: ActivityController<out Activity> = launcher): ActivityController<Activity> {
        BrPrintLabelApp.lastClick -= 2000 // the guard reads the wall clock: two seconds pass, as between a user's taps
        AppHost.tap(view)
        return AppHost.follow(host)
    }

    private fun browsed(): String {
        // nextStartedActivity removes the intent it returns, so each call reads the next page
        // opened; !! fails if the intent carries no data.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        return intent.dataString!!
    }

    @Test
    fun t1SettingsShowPrinterRegionUnitAndVersion() {
        settings()
        // On a new install no printer is chosen, the region is United States and the unit is
        // inches.
        assertEquals(activity.getString(R.string.connect_ptouch), text(R.id.app_setting_selected_printer_name))
        assertEquals(activity.getString(R.string.printer_switch_printer_msg, AppPreferences.Printer.Model.value.modelName),
            text(R.id.printer_switch_content))
        assertEquals("United States", text(R.id.app_setting_selected_area_name))
        assertEquals("in", text(R.id.app_setting_selected_unit_name))
        assertEquals(activity.getString(R.string.version), text(R.id.app_setting_version))
    }

    @Test
    fun t2ChooseRegion() {
        settings()
        // Row 3 of the region list; the stored code is the same row of country_2code, so the two
        // arrays must line up.
        val name = pick(R.id.app_setting_region_setting, "AREA_SELECT", 3)
        val codes = activity.resources.getStringArray(R.array.country_2code)
        assertEquals(codes[3], AppPreferences.AppInfo.BuyLabelCountry.value)
        assertEquals(name, text(R.id.app_setting_selected_area_name))
    }

    @Test
    fun t3ChooseLengthUnit() {
        settings()
        // Row 0 is mm; choosing it stores MM and turns inch units off.
        assertEquals("mm", pick(R.id.app_setting_unit_setting, "UNIT_SELECT", 0))
        assertEquals("MM", AppPreferences.AppInfo.LabelUnitString.value)
        assertEquals("mm", text(R.id.app_setting_selected_unit_name))
        assertFalse(BrPrintLabelApp.isUsingInchCountry())
    }

    @Test
    fun t4About() {
        settings()
        val about = open(activity.findViewById(R.id.app_setting_version))
        assertEquals(activity.getString(R.string.app_name) + " 2.5.0\n" + activity.getString(R.string.about_copy_right),
            text(R.id.about_text_view, about.get()))
    }

    @Test
    fun t5LicencesAndEula() {
        settings()
        val licences = open(activity.findViewById(R.id.app_setting_license))
        val list = licences.get().findViewById<android.view.ViewGroup>(R.id.license_list)
        // The list has one view per file in the license assets, in name order.
        val files = activity.assets.list("license")!!.sorted()
        assertEquals(files.size, list.childCount)
        val first = activity.assets.open("license/" + files[0]).bufferedReader().readText()
        // Each entry is numbered from 1, titled by its file name without .license, and followed by
        // its text with blank lines around it.
        assertEquals("1. ${files[0].removeSuffix(".license")}\n\n$first\n\n", (list.getChildAt(0) as TextView).text.toString())
        close(licences)
        val eula = open(activity.findViewById(R.id.app_setting_end_license)).get()
        assertEquals(activity.getString(R.string.generic_title_end_user_lisence_agreement), eula.title)
        // Only the first 40 characters of the agreement are looked for, anywhere in the tree under
        // app_container.
        assertTrue(AppHost.viewTree(eula.findViewById(R.id.app_container))
            .contains(activity.getString(R.string.generic_msg_end_user_lisence_agreement).take(40)))
    }

    private fun close(screen: ActivityController<Activity>, host: ActivityController<out Activity> = launcher) {
        // back requires the screen to be finishing, so it is finished first.
        screen.get().finish()
        AppHost.back(screen, host)
    }

    /**
     * readLines drops each line ending, so "a\r\nb" becomes "a\nb\n", with \n between lines and
     * after the last.
     */
    private fun raw(id: Int) = activity.resources.openRawResource(id).bufferedReader().readLines().joinToString("\n", postfix = "\n")

    @Test
    fun t6UsageDataAndPrivacy() {
        settings()
        // The locale is set before the usage screen opens, so that screen is built under it.
        Locale.setDefault(Locale.CHINA)
        val usage = open(activity.findViewById(R.id.app_setting_usage_info))
        val page = usage.get()
        // Each of the three switches gets one tap; after that, the two sending preferences are off
        // and the BaiDu service is on.
        AppHost.tap(page, R.id.send_info_to_firebase_check)
        AppHost.tap(page, R.id.send_info_to_brotehr_check)
        AppHost.tap(page, R.id.send_baiDu_check)
        assertFalse(AppPreferences.AppInfo.EnableSendInformationToBrother.value)
        assertFalse(AppPreferences.AppInfo.EnableSendInformationToBOLAP.value)
        assertTrue(BrPrintLabelApp.getInstance().isEnableBaiDuService)

        // Each page is opened from the usage screen, so usage is the host that follows it and gets
        // it back.
        val privacy = open(page.findViewById(R.id.privacy_policy_button), usage)
        assertTrue(text(R.id.privacy_policy_text, privacy.get()).contains("https://web.vendor.example/be/labelplace/pp/html/index.html"))
        close(privacy, usage)
        val overseas = open(page.findViewById(R.id.transfer_info_button), usage)
        assertEquals(raw(R.raw.overseas_transmission_protocol), text(R.id.info_text_view, overseas.get()))
        close(overseas, usage)
        val thirdParties = open(page.findViewById(R.id.transfer_third_parties_button), usage)
        assertEquals(raw(R.raw.third_parties_transmission_protocol), text(R.id.info_text_view, thirdParties.get()))
        close(thirdParties, usage)
        val baidu = open(page.findViewById(R.id.baiDu_privacy_policy_button), usage).get()
        // The page opened here is BaiduLicenseWithoutAgreeActivity, shown with its checkbox gone.
        assertTrue(baidu is BaiduLicenseWithoutAgreeActivity)
        assertEquals(View.GONE, baidu.findViewById<View>(R.id.checkbox).visibility)
    }

    @Test
    fun t7BuyLabelsSupportSiteAndUserGuide() {
        settings()
        // The device's language is Japanese at the app's next start (the guide is for Japan only).
        launcher.pause().stop().destroy()
        Locale.setDefault(Locale.JAPAN)
        @Suppress("UNCHECKED_CAST")
        launcher = AppHost.launch() as ActivityController<LauncherActivity>
        AppHost.showTab(launcher, R.id.navigation_settings)
        // The code for row 3 is read before it is picked; the buy link must carry it in lower
        // case.
        val code = activity.resources.getStringArray(R.array.country_2code)[3]
        pick(R.id.app_setting_region_setting, "AREA_SELECT", 3)
        AppHost.tap(activity, R.id.app_setting_use_guide_site)
        assertEquals("https://catalog.vendor.example/VendorSalesJapan/labelwriter_app_202103_1/", browsed())
        AppHost.tap(activity, R.id.app_setting_support_site)
        // The model and series ids are written in lower-case hex, unpadded and joined: ids 0x1A
        // and 0x3 give 1a3.
        val device = AppPreferences.Printer.Model.value.spec.let { Integer.toHexString(it.mModelId) + Integer.toHexString(it.mSeriesId) }
        assertEquals("https://update.vendor.example/device/redirect.aspx?redirecttype=2&country=jp&lang=ja&device=$device&os=Android&c=0&m=0&y=0&k=0", browsed())
        // Showing the buy tab sends a page to the browser; only the start of its link is fixed,
        // because the media size follows.
        AppHost.showTab(launcher, R.id.navigation_buy)
        val buy = browsed()
        assertTrue(buy, buy.startsWith("https://update.vendor.example/device/redirect.aspx?redirecttype=1&country=${code.lowercase()}&lang=ja&model=${AppPreferences.Printer.Model.value.modelName}&os=Android&media_size="))
    }

    @Test
    fun t8ShowAndUnlinkCubeTagAccount() {
        val app = RuntimeEnvironment.getApplication()
        // What a Dropbox sign-in from a cube tag leaves behind (the token and the account's mail).
        app.getSharedPreferences("Dropbox_Manager_PRE", Context.MODE_PRIVATE).edit().putString("access-token", "token-t8").apply()
        app.getSharedPreferences("CubeTagBinder", Context.MODE_PRIVATE).edit()
            .putString("CubeTagBinder.service-name", "Dropbox").putString("CubeTagBinder.mail", "t8@mail.example").apply()
        settings()
        assertEquals("Dropbox", text(R.id.app_setting_cube_tag_title))
        assertEquals("t8@mail.example", text(R.id.app_setting_cube_tag))
        AppHost.tap(activity, R.id.cube_tag_quit_dropbox_button)
        // The quit button opens a popup menu; its first row asks to quit through the QUIT_CUBETAG
        // dialog.
        val menu = shadowOf(app).latestPopupWindow!!.contentView as ListView
        menu.performItemClick(menu.getChildAt(0), 0, 0)
        AppHost.idle()
        val quit = activity.supportFragmentManager.findFragmentByTag("QUIT_CUBETAG") as DialogFragment
        (quit.requireDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val unlinked = activity.findViewById<View>(R.id.cube_tag_quit_dropbox_button)
        // The button hides only when unlinking is done, so the test waits on it.
        AppHost.await { unlinked.visibility == View.GONE }
        assertEquals(null, CubeTagBinder.getServiceInfo(app))
        // The stand-in Dropbox revoked the token: it names no account any more.
        DropboxClientFactory.instance("token-t8")
        // runCatching keeps the expected failure; any other outcome, whether a result or another
        // exception, fails the assertion.
        assertTrue(runCatching { DropboxClientFactory.getClient()!!.users().currentAccount }.exceptionOrNull() is InvalidAccessTokenException)
    }
}

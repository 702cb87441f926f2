/*
 * Plays the device's part in the app's tests. prepare readies storage, Bluetooth, the network and
 * the servers, and resets process-wide state once per application. launch, follow and back move
 * screens through the Robolectric lifecycle, keeping each started screen's request code so its
 * result can go back to its starter. tap, touch, followLink and showTab act as a user would, while
 * await and idle run the main looper. startToHome chains these through the first-run screens. A
 * started screen must be followed before it is used, and finished before back.
 */
package com.obvovan.ptouch.designandprint2.start

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.obvovan.stubserver.StubServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowStatFs
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.oldstructure.activities.LauncherActivity
import java.util.WeakHashMap
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.obvovan.ptouch.designandprint2.model.AppPreferencesUnit
import com.obvovan.ptouch.lbxwrapper.Lbx
import java.time.Duration
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ListView
import org.robolectric.shadows.ShadowDialog

/** The host's part of a start, done as on a device: storage, Bluetooth, a network to the internet, the servers. */
object AppHost {
    /**
     * Identity of the application last prepared; Robolectric makes a new one per test, so
     * freshProcess runs once per test.
     */
    private var preparedFor: Any? = null

    fun prepare() {
        val app = RuntimeEnvironment.getApplication()
        if (preparedFor !== app) freshProcess().also { preparedFor = app }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        // The external storage volume reports 1 shl 20 blocks, with 1 shl 19, half of them, free
        // and available.
        app.getExternalFilesDir(null)?.absoluteFile?.parent?.let { ShadowStatFs.registerStats(it, 1 shl 20, 1 shl 19, 1 shl 19) }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Gives the active network the internet capability.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        // Called on every prepare; p2 also calls start afterwards to reach the firmware folders.
        StubServer.start()
    }

    /**
     * On a device every run of the app is a new process, with its data as the last run left it.
     * Robolectric keeps one class loader for the tests it runs, and each test is a fresh install:
     * the preference units keep the SharedPreferences of the first test's run in a static, so
     * their data is cleared (once a test: a second start in one test keeps what the first left),
     * the engine's once-per-process set-up is due again, and the saved files' finder is set anew.
     */
    private fun freshProcess() {
        // Reflection on a private static; the field name must match AppPreferencesUnit's, or
        // getDeclaredField throws.
        val units = AppPreferencesUnit::class.java.getDeclaredField("sharedPreferences").apply { isAccessible = true }
        (units.get(null) as SharedPreferences).edit().clear().commit()
        nextProcess()
        com.obvovan.ptouch.designandprint2.files.freshProcess()
        // FileProvider keeps each authority's folders from its first use, and each test's folders are new.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** The next start is in a new process, with the data this one left: the engine's once-per-process set-up is due again. */
    fun nextProcess() = Lbx::class.java.getDeclaredField("isInitialized").apply { isAccessible = true }.setBoolean(null, false)

    /** Launches the activity the manifest names as MAIN/LAUNCHER, as the host would. */
    fun launch(): ActivityController<out Activity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        // first() throws if the manifest names no launcher activity in this package.
        val info = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo
        // The app.activity system property, when set, replaces the manifest's launcher.
        val name = System.getProperty("app.activity") ?: info.name
        intent.setClassName(app, name)
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
        // setup has already created and resumed the activity; idling runs what its start posted.
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    /**
     * Request codes of the screens opened by follow, read and removed by back; weak keys let
     * destroyed activities go.
     */
    private val requestCodes = WeakHashMap<Activity, Int>()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps [view] as a user would (a second after the last step): only a shown, enabled view takes the tap. */
    fun tap(view: View) {
        // Moves the looper's clock a second first, so delayed work from the last step runs and
        // time-based guards see a user's pace.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // A hidden or disabled view fails, with its whole subtree from viewTree in the message.
        check(view.isShown) { "not shown: ${viewTree(view)}" }
        check(view.isEnabled) { "not enabled: ${viewTree(view)}" }
        view.performClick()
        idle()
    }

    fun tap(activity: Activity, id: Int) = tap(activity.findViewById<View>(id))

    /** The screen [host] started last, created and resumed as the host would, [host] stopped behind it. */
    fun follow(host: ActivityController<out Activity>): ActivityController<Activity> {
        // Takes, and so removes, the last started intent; a second follow needs a new start.
        val started = shadowOf(host.get()).nextStartedActivityForResult
            ?: error("${host.get().javaClass.simpleName} started no screen")
        // The host is paused and stopped before the new screen is set up, in the order a device
        // uses.
        host.pause().stop()
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent).setup()
        // Kept for back, which looks the code up by this activity.
        requestCodes[screen.get()] = started.requestCode
        idle()
        return screen
    }

    /** [screen] has finished itself: it goes, its result goes back to [host], and [host] comes to the front again. */
    fun back(screen: ActivityController<out Activity>, host: ActivityController<out Activity>) {
        val activity = screen.get()
        // back only handles a screen that has finished; callers finish it first or tap whatever
        // finishes it.
        check(activity.isFinishing) { "${activity.javaClass.simpleName} did not finish" }
        screen.pause().stop().destroy()
        // -1 where follow recorded nothing; for codes below zero no result is delivered.
        val requestCode = requestCodes.remove(activity) ?: -1
        if (requestCode >= 0) {
            val result = shadowOf(activity)
            // Delivers onActivityResult to the host with the screen's result code and data,
            // matched by the screen's intent.
            shadowOf(host.get()).receiveResult(activity.intent, result.resultCode, result.resultIntent)
        }
        // restart and then resume bring the host back, as on a device once the screen on top goes.
        host.restart().resume()
        idle()
    }

    /**
     * From the start to the Home tab through the first-run screens by their own buttons: the EULA
     * (its switch enables Yes; [notifications] sets its notifications switch), the model chooser
     * where the locale's country is listed, and the first-launch guidance through to Done.
     * Returns the launcher.
     */
    fun startToHome(notifications: Boolean = false): ActivityController<LauncherActivity> {
        prepare()
        @Suppress("UNCHECKED_CAST")
        val launcher = launch() as ActivityController<LauncherActivity>
        // peek leaves the intent in place and follow then takes it; the loop runs until the
        // launcher starts nothing more.
        while (shadowOf(launcher.get()).peekNextStartedActivityForResult() != null) {
            val screen = follow(launcher)
            val activity = screen.get()
            when (activity.javaClass.simpleName) {
                "EulaActivity" -> agreeEula(activity, notifications)
                "AuraSelectPrinterActivity" -> tap(activity, R.id.btn_try_app)
                "InitialGuidanceActivity" -> throughGuidance(activity)
                else -> error("unexpected first-run screen ${activity.javaClass.name}")
            }
            // back runs before the next peek, so a screen the launcher starts while handling the
            // result is seen next.
            back(screen, launcher)
        }
        return launcher
    }

    /** The EULA screen's switch, then Yes. */
    fun agreeEula(activity: Activity, notifications: Boolean = false) {
        tap(activity, R.id.eula_switch)
        if (notifications) tap(activity, R.id.push_notification_switch)
        tap(activity, R.id.yes)
    }

    /**
     * The guidance pages by their Next buttons, to Done. Where no model is stored yet, Next on the
     * first page opens the printer chooser: its first model is picked.
     */
    fun throughGuidance(activity: Activity) {
        // The taps below use child 0 of the first bar and child 1 of the later bars.
        fun bar(id: Int) = activity.findViewById<ViewGroup>(id)
        tap(bar(R.id.layout_initial_guidance_bottom_connection).getChildAt(0))
        // The welcome bar stays hidden when Next opened the printer chooser instead of the next
        // page.
        if (!bar(R.id.layout_initial_guidance_bottom_welcome).isShown) {
            val list = ShadowDialog.getLatestDialog().findViewById<ListView>(R.id.printer_select_list_view)
            // The chooser is the latest dialog; its first row is picked by an item click.
            list.performItemClick(list.adapter.getView(0, null, list), 0, 0)
            idle()
        }
        tap(activity, R.id.nextLayout)
        tap(bar(R.id.layout_initial_guidance_bottom_various_label).getChildAt(1))
        tap(bar(R.id.layout_initial_guidance_bottom_get_started).getChildAt(1))
    }

    /**
     * Runs the main looper until [done] holds (work on other threads posts back to it), at most
     * [seconds]; its clock moves with the wall clock, so delayed posts run as on a device.
     */
    fun await(seconds: Int = 10, done: () -> Boolean) {
        // Thirty seconds gives an end 30,000,000,000 ns ahead.
        val end = System.nanoTime() + seconds * 1_000_000_000L
        // done is checked first, so a condition that already holds returns at once without running
        // the looper.
        while (!done()) {
            // Throws IllegalStateException on timeout, failing the test.
            check(System.nanoTime() < end) { "timed out" }
            Thread.sleep(20)
            // Sleeping lets other threads post, and idling for 20 ms moves the clock along with
            // the wall clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
    }

    /**
     * A link in [webView]'s page tapped: the WebView asks its client, as for every navigation. The
     * app drops taps within 300 ms (wall clock) of the last, so the tap comes at a user's pace.
     */
    fun followLink(webView: WebView, url: String): Boolean =
        Thread.sleep(350).let { shadowOf(webView) }.webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            // The request describes a main-frame GET made by a gesture, with no redirect and no
            // headers.
            override fun getUrl(): Uri = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        }).also { idle() }

    /** A finger on the middle of a list's [row]: a tap, or with [hold] a long press. */
    fun touch(row: View, hold: Boolean = false) {
        // Events go to the row's parent, which passes them on to the row as a real touch would.
        val list = row.parent as View
        val down = android.os.SystemClock.uptimeMillis()
        // The touch hits the row's vertical middle: a row at top 100 with height 48 gets y 124,
        // while x is fixed at 50.
        val y = row.top + row.height / 2f
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 50f, y, 0))
        // With hold, the clock moves twice the long-press timeout between down and up, so the long
        // press fires first.
        if (hold) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(android.view.ViewConfiguration.getLongPressTimeout() * 2L))
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 50f, y, 0))
        // A second passes after the touch so the click handling runs before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** A `besmp://` web hook as Home's page sends it: [command] with [json] as its one item. */
    fun hook(command: String, json: String) = "besmp://$command,TYPE=JSON,SRC=" + java.net.URLEncoder.encode("[$json]", "utf-8")

    /** Shows a tab through the bottom navigation, as a user taps it ([item] is its menu id). */
    fun showTab(launcher: ActivityController<out Activity>, item: Int) {
        // The tab is tapped by its menu id inside the bottom navigation, so it must be shown and
        // enabled.
        val nav = launcher.get().findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        tap(nav.findViewById<View>(item))
    }

    /** One line per view: depth, class, id name and text. */
    fun viewTree(view: View, depth: Int = 0, out: StringBuilder = StringBuilder()): String {
        // runCatching keeps a view whose id has no resource name from failing the dump; such a
        // view shows no id.
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        out.append("  ".repeat(depth)).append(view.javaClass.name)
        if (id != null) out.append(" #").append(id)
        if (view is TextView && !view.text.isNullOrEmpty()) out.append(" \"").append(view.text).append('"')
        // A view is marked hidden whenever it is not VISIBLE, whether INVISIBLE or GONE.
        if (view.visibility != View.VISIBLE) out.append(" (hidden)")
        if (!view.isEnabled) out.append(" (disabled)")
        out.append('\n')
        // Children are dumped depth-first, each two spaces deeper than its parent.
        if (view is ViewGroup) for (i in 0 until view.childCount) viewTree(view.getChildAt(i), depth + 1, out)
        return out.toString()
    }
}

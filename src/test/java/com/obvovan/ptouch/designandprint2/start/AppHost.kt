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
import com.obvovan.ptouch.designandprint2.oldstructure.activities.InitialGuidanceActivity
import com.obvovan.ptouch.designandprint2.oldstructure.activities.LauncherActivity
import java.util.WeakHashMap

/** The host's part of a start, done as on a device: storage, Bluetooth, the servers. */
object AppHost {
    fun prepare() {
        val app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        app.getExternalFilesDir(null)?.absoluteFile?.parent?.let { ShadowStatFs.registerStats(it, 1 shl 20, 1 shl 19, 1 shl 19) }
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        StubServer.start()
    }

    /** Launches the activity the manifest names as MAIN/LAUNCHER, as the host would. */
    fun launch(): ActivityController<out Activity> {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo
        val name = System.getProperty("app.activity") ?: info.name
        intent.setClassName(app, name)
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return controller
    }

    private val requestCodes = WeakHashMap<Activity, Int>()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Taps [view] as a user would: only a shown, enabled view takes the tap. */
    fun tap(view: View) {
        check(view.isShown) { "not shown: ${viewTree(view)}" }
        check(view.isEnabled) { "not enabled: ${viewTree(view)}" }
        view.performClick()
        idle()
    }

    fun tap(activity: Activity, id: Int) = tap(activity.findViewById<View>(id))

    /** The screen [host] started last, created and resumed as the host would, [host] stopped behind it. */
    fun follow(host: ActivityController<out Activity>): ActivityController<Activity> {
        val started = shadowOf(host.get()).nextStartedActivityForResult
            ?: error("${host.get().javaClass.simpleName} started no screen")
        host.pause().stop()
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent).setup()
        requestCodes[screen.get()] = started.requestCode
        idle()
        return screen
    }

    /** [screen] has finished itself: it goes, its result goes back to [host], and [host] comes to the front again. */
    fun back(screen: ActivityController<out Activity>, host: ActivityController<out Activity>) {
        val activity = screen.get()
        check(activity.isFinishing) { "${activity.javaClass.simpleName} did not finish" }
        screen.pause().stop().destroy()
        val requestCode = requestCodes.remove(activity) ?: -1
        if (requestCode >= 0) {
            val result = shadowOf(activity)
            shadowOf(host.get()).receiveResult(activity.intent, result.resultCode, result.resultIntent)
        }
        host.restart().resume()
        idle()
    }

    /**
     * From the start to the Home tab through the first-run screens by their own buttons: the EULA
     * (its switch enables Yes), the model chooser where the locale's country is listed, and the
     * first-launch guidance through to Done. Returns the launcher.
     */
    fun startToHome(): ActivityController<LauncherActivity> {
        prepare()
        @Suppress("UNCHECKED_CAST")
        val launcher = launch() as ActivityController<LauncherActivity>
        while (true) {
            val screen = follow(launcher)
            val activity = screen.get()
            when (activity.javaClass.simpleName) {
                "EulaActivity" -> { tap(activity, R.id.eula_switch); tap(activity, R.id.yes) }
                "AuraSelectPrinterActivity" -> tap(activity, R.id.btn_try_app)
                "InitialGuidanceActivity" -> throughGuidance(activity as InitialGuidanceActivity)
                else -> error("unexpected first-run screen ${activity.javaClass.name}")
            }
            back(screen, launcher)
            if (activity is InitialGuidanceActivity) break
        }
        check(shadowOf(launcher.get()).peekNextStartedActivityForResult() == null)
        return launcher
    }

    /** The guidance pages by their Next buttons, to Done. */
    fun throughGuidance(activity: Activity) {
        fun bar(id: Int) = activity.findViewById<ViewGroup>(id)
        tap(bar(R.id.layout_initial_guidance_bottom_connection).getChildAt(0))
        tap(activity, R.id.nextLayout)
        tap(bar(R.id.layout_initial_guidance_bottom_various_label).getChildAt(1))
        tap(bar(R.id.layout_initial_guidance_bottom_get_started).getChildAt(1))
    }

    /** Shows a tab through the bottom navigation, as a user taps it ([item] is its menu id). */
    fun showTab(launcher: ActivityController<out Activity>, item: Int) {
        val nav = launcher.get().findViewById<BottomNavigationView>(R.id.bottomNavigationView)
        tap(nav.findViewById<View>(item))
    }

    /** One line per view: depth, class, id name and text. */
    fun viewTree(view: View, depth: Int = 0, out: StringBuilder = StringBuilder()): String {
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        out.append("  ".repeat(depth)).append(view.javaClass.name)
        if (id != null) out.append(" #").append(id)
        if (view is TextView && !view.text.isNullOrEmpty()) out.append(" \"").append(view.text).append('"')
        if (view.visibility != View.VISIBLE) out.append(" (hidden)")
        if (!view.isEnabled) out.append(" (disabled)")
        out.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) viewTree(view.getChildAt(i), depth + 1, out)
        return out.toString()
    }
}

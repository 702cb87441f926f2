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

    /** One line per view: depth, class, id name and text. */
    fun viewTree(view: View, depth: Int = 0, out: StringBuilder = StringBuilder()): String {
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        out.append("  ".repeat(depth)).append(view.javaClass.name)
        if (id != null) out.append(" #").append(id)
        if (view is TextView && !view.text.isNullOrEmpty()) out.append(" \"").append(view.text).append('"')
        if (view.visibility != View.VISIBLE) out.append(" (hidden)")
        out.append('\n')
        if (view is ViewGroup) for (i in 0 until view.childCount) viewTree(view.getChildAt(i), depth + 1, out)
        return out.toString()
    }
}

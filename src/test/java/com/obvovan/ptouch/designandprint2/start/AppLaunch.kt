/*
 * Launches the app under Robolectric, writes the view tree of whichever screen ends up on top to
 * target/app-launch/hierarchy.txt and prints it. When drawScreen is set, it also draws that screen
 * to screen.png. With app.agree set, AppHost walks through every first-run screen. Otherwise only
 * one screen started for a result is followed. AppLaunchNative only turns drawScreen on, so
 * drawing happens only in native graphics mode.
 */
package com.obvovan.ptouch.designandprint2.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command's run (not a test: RunApp runs it): launch the app, follow the screen it opens
 * (on a first run, the EULA), print the top screen's view tree, draw it. With -Dapp.agree=true the
 * first-run screens are passed by their own buttons and the Home tab is shown.
 */
@RunWith(RobolectricTestRunner::class)
open class AppLaunch {
    @Test
    fun launch() {
        val activity = if (System.getProperty("app.agree") == "true") {
            AppHost.startToHome().get()
        } else {
            AppHost.prepare()
            val launcher = AppHost.launch()
            // Only the first pending screen started for a result is followed, so a chain of
            // first-run screens stops at its first one.
            if (shadowOf(launcher.get()).peekNextStartedActivityForResult() != null) AppHost.follow(launcher).get() else launcher.get()
        }
        val root = activity.window.decorView.rootView
        val tree = AppHost.viewTree(root)
        val dir = File("target/app-launch").apply { mkdirs() }
        File(dir, "hierarchy.txt").writeText(tree)
        println("Started ${activity.javaClass.name}\n$tree")
        if (drawScreen) {
            // Idling the main looper first runs any pending layout and posted work, so the drawn
            // screen matches the printed tree.
            shadowOf(Looper.getMainLooper()).idle()
            // coerceAtLeast(1) keeps createBitmap from failing when the root has not been laid out
            // and measures 0 by 0.
            val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File(dir, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screen drawn to ${File(dir, "screen.png").absolutePath}")
        }
    }

    /**
     * Off by default because drawing needs native graphics.
     */
    protected open val drawScreen = false
}

/** The same run with native graphics, where this machine's Robolectric has them (x86_64). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLaunchNative : AppLaunch() {
    override val drawScreen = true
}

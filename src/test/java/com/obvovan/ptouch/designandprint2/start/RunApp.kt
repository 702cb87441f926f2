/*
 * Entry point that runs only the launch method through JUnitCore. It picks the native-graphics
 * subclass on amd64 or x86_64, prints every failure trace and exits with 0 on success and 1
 * otherwise.
 */
package com.obvovan.ptouch.designandprint2.start

import org.junit.runner.JUnitCore
import org.junit.runner.Request
import kotlin.system.exitProcess

/** The start command: Robolectric runs only under its JUnit runner, so this runs the one launch. */
object RunApp {
    @JvmStatic
    fun main(args: Array<String>) {
        // Set before Robolectric starts, so it does not use preinstrumented jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        val nativeGraphics = System.getProperty("os.arch") in setOf("amd64", "x86_64")
        val run = if (nativeGraphics) AppLaunchNative::class.java else AppLaunch::class.java
        val result = JUnitCore().run(Request.method(run, "launch"))
        result.failures.forEach { println(it.trace) }
        // Robolectric's main thread is not a daemon: leave explicitly.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

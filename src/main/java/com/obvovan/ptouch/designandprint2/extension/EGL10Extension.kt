/*
 * Asks EGL for the largest pbuffer width among all configs of the default display. It returns null
 * when there are no configs and terminates the display before returning.
 */
package com.obvovan.ptouch.designandprint2.extension

import java.util.ArrayList
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig

fun EGL10.getMaximumTextureSize(): Int? {
    val display = eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)
    eglInitialize(display, IntArray(2))
    val configCounts = IntArray(1)
    // This first call passes no array; it only learns how many configs exist, so the array can be
    // sized for the second call.
    eglGetConfigs(display, null, 0, configCounts)

    val configSize = configCounts[0]
    val configs = arrayOfNulls<EGLConfig>(configSize)
    eglGetConfigs(display, configs, configSize, configCounts)

    val value = IntArray(1)
    val maxSizes = ArrayList<Int>(configSize)

    for (i in 0 until configSize) {
        eglGetConfigAttrib(display, configs[i], EGL10.EGL_MAX_PBUFFER_WIDTH, value)
        maxSizes.add(value[0])
    }

    val max = maxSizes.maxOrNull()

    eglTerminate(display)

    return max
}

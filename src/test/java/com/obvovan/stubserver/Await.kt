package com.obvovan.stubserver

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Runs [start] with a callback and waits up to 30 s for its value, idling the main looper meanwhile and once after. */
fun <T> awaitResult(start: ((T) -> Unit) -> Unit): T {
    val latch = CountDownLatch(1)
    var value: T? = null
    start { value = it; latch.countDown() }
    val end = System.currentTimeMillis() + 30_000
    while (!latch.await(20, TimeUnit.MILLISECONDS)) {
        shadowOf(Looper.getMainLooper()).idle()
        check(System.currentTimeMillis() < end) { "no answer in 30 s" }
    }
    shadowOf(Looper.getMainLooper()).idle()
    @Suppress("UNCHECKED_CAST")
    return value as T
}

package com.obvovan.ptouch.lbxprinter

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** Starts a facade call and waits up to 30 s for its completion, running the main looper meanwhile. */
internal fun <T> awaitCompletion(start: ((T) -> Unit) -> Unit): T {
    val latch = CountDownLatch(1)
    var value: T? = null
    start { value = it; latch.countDown() }
    val end = System.currentTimeMillis() + 30_000
    while (!latch.await(20, TimeUnit.MILLISECONDS)) {
        shadowOf(Looper.getMainLooper()).idle()
        check(System.currentTimeMillis() < end) { "no completion in 30 s" }
    }
    shadowOf(Looper.getMainLooper()).idle()
    @Suppress("UNCHECKED_CAST")
    return value as T
}

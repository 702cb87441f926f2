/*
 * Turns the app's callback-style calls into a plain return value, so tests can assert on a print
 * or save result in line.
 */
package com.obvovan.stubserver

import com.obvovan.ptouch.designandprint2.start.AppHost
import java.util.concurrent.CountDownLatch

/** Runs [start] with a callback and waits up to 30 s for its value, running the main looper meanwhile and once after. */
fun <T> awaitResult(start: ((T) -> Unit) -> Unit): T {
    val latch = CountDownLatch(1)
    var value: T? = null
    start { value = it; latch.countDown() }
    AppHost.await(30) { latch.count == 0L }
    AppHost.idle()
    // A callback that never fires within the wait leaves value null, and the unchecked cast
    // returns that null here instead of throwing.
    @Suppress("UNCHECKED_CAST")
    return value as T
}

/*
 * Follows MyLifecycleListener's shared currentActivityName through one activity's life. The
 * listener is registered from the activity's own onCreate. The name is set once setup finishes,
 * kept through pause and stop, and cleared to null on destroy.
 */
package com.obvovan.ptouch.designandprint2.model

import android.app.Activity
import android.app.Application
import android.os.Bundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyLifecycleListenerTest {
    class ListenedActivity : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The listener is registered on this activity inside onCreate, so it sees the steps
            // that follow, such as start and resume during setup.
            registerActivityLifecycleCallbacks(MyLifecycleListener())
        }
    }

    @Test
    fun recordsTheScreenInFrontUntilItIsDestroyed() {
        val controller = Robolectric.buildActivity(ListenedActivity::class.java).setup()
        assertEquals(ListenedActivity::class.java.name, MyLifecycleListener.currentActivityName)

        // Paused behind another screen, it still counts as the one last in front.
        controller.pause().stop()
        assertEquals(ListenedActivity::class.java.name, MyLifecycleListener.currentActivityName)

        controller.destroy()
        assertNull(MyLifecycleListener.currentActivityName)
    }
}

/*
 * Checks NetworkConnection.isConnectedNetwork against three states of the shadow
 * ConnectivityManager. An active network with the internet capability counts as online. The same
 * network with no capabilities does not, and neither does having no active network at all.
 */
package com.obvovan.ptouch.designandprint2.model

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkConnectionTest {
    @Test
    fun onlineOnlyWithAnActiveNetworkThatReachesTheInternet() {
        val context = RuntimeEnvironment.getApplication()
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = manager.activeNetwork!!

        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(network, internet)
        assertTrue(NetworkConnection.isConnectedNetwork(context))

        // A new capabilities object has none, so the internet capability is now missing.
        shadowOf(manager).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        assertFalse(NetworkConnection.isConnectedNetwork(context))

        // Clears both the default-network flag and the active network info, so neither lookup
        // finds a network.
        shadowOf(manager).setDefaultNetworkActive(false)
        shadowOf(manager).setActiveNetworkInfo(null)
        assertFalse(NetworkConnection.isConnectedNetwork(context))
    }
}

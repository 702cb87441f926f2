/*
 * Answers whether the device's active network reports internet capability, using
 * ConnectivityManager.
 */
package com.obvovan.ptouch.designandprint2.model

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkConnection {

    /**
     * True when the active network is connected and offers internet access.
     */
    @JvmStatic
    fun isConnectedNetwork(context: Context): Boolean {
        // Any missing piece (no service, no active network or no capabilities) yields false
        // instead of throwing.
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val network = manager.activeNetwork ?: return false
        val capabilities = manager.getNetworkCapabilities(network) ?: return false
        // This capability says the network is meant to reach the internet, not that a connection
        // was validated.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
}

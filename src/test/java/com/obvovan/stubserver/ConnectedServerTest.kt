package com.obvovan.stubserver

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.auth0.jwt.JWT
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.module.connected.ConnectedAPIProvider
import com.obvovan.ptouch.designandprint2.module.connected.DetailedInfo
import com.obvovan.ptouch.designandprint2.module.connected.UserInfo
import com.obvovan.ptouch.designandprint2.start.AppHost
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class ConnectedServerTest {
    private fun deleted(userId: Int): Boolean {
        AppPreferences.Connected.ConnectedUserInfo.value = UserInfo(userId, "", DetailedInfo(0, ""), DetailedInfo(0, ""))
        return runBlocking { ConnectedAPIProvider.checkUserNonExistence(this).await() }
    }

    @Test
    fun aSignedInUserExistsAndAnUnknownOneCountsAsDeleted() {
        AppHost.prepare()
        // The device is online: its active network reaches the internet.
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        })
        val userId = JWT.decode(StubServer.start().connected.signIn("Hanako")).subject.toInt()
        assertEquals(false, deleted(userId))
        assertEquals(true, deleted(userId + 1000))
    }
}

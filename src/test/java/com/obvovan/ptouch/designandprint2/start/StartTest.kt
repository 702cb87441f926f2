package com.obvovan.ptouch.designandprint2.start

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.oldstructure.fragments.HomeFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun startToHome() {
        val launcher = AppHost.startToHome()
        val home = launcher.get().supportFragmentManager.findFragmentByTag("HOME") as HomeFragment
        assertTrue(home.isVisible)
        AppHost.showTab(launcher, R.id.navigation_settings)
        assertTrue(launcher.get().supportFragmentManager.findFragmentByTag("SETTINGS")!!.isVisible)
    }
}

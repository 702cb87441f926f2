package com.obvovan.ptouch.designandprint2

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import com.obvovan.ptouch.designandprint2.databinding.FragmentProgressDialogBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingInflateTest {
    @Test
    fun inflatesBindingUnderAppThemeAndReadsCommittedString() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.DPTheme)
        val binding = FragmentProgressDialogBinding.inflate(LayoutInflater.from(context))
        binding.title.setText(R.string.app_name)
        assertEquals("Design&Print 2", binding.title.text.toString())
        assertEquals(2131755048, R.string.app_name)
    }
}

package com.obvovan.ptouch.designandprint2.module.setprintconfig

import android.content.Context
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.TwoStatePreference
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelMargin
import com.obvovan.ptouch.designandprint2.module.setprintconfig.component.SetPrintConfigFragment
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SetPrintConfigFragmentTest {

    @Test
    fun marginEntriesFollowLabelMarginAndMediaCheckCarriesColourDetection() {
        val activity = Robolectric.buildActivity(SetPrintConfigActivity::class.java).setup().get()
        val fragment = activity.supportFragmentManager.fragments.first() as SetPrintConfigFragment
        val calls = mutableListOf<String>()
        fragment.presenter = object : SetPrintConfigContracts.Presention {
            override var view: WeakReference<SetPrintConfigContracts.PresentionCallback>? = null
            override var interaction: SetPrintConfigContracts.Interaction? = null
            override var router: SetPrintConfigContracts.Router? = null
            override fun onResume(context: Context) {}
            override fun marginDidSelect(margin: LabelMargin) { calls.add("margin $margin") }
            override fun checkMediaButtonDidTap(enableDetectColor: Boolean) { calls.add("check $enableDetectColor") }
        }

        fragment.updatePrintConfigEntity(SetPrintConfigEntity(LabelMargin.Large, "PT-P300BT"))
        val margin = fragment.findPreference<ListPreference>(activity.getString(R.string.print_settings_margin_key))!!
        assertEquals(margin.entryValues[LabelMargin.Large.ordinal], margin.value)

        margin.callChangeListener(margin.entryValues[LabelMargin.Small.ordinal].toString())
        fragment.findPreference<TwoStatePreference>(activity.getString(R.string.print_settings_get_color_key))!!.isChecked = true
        fragment.findPreference<Preference>(activity.getString(R.string.print_settings_check_media_key))!!.performClick()
        assertEquals(listOf("margin Small", "check true"), calls)
    }
}

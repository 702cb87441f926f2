/*
 * Builds the print settings from an XML preference screen and connects each entry to the presenter
 * or to stored preferences. The presenter comes from the ViewModel store, and the router assembles
 * the module around it before super.onCreate. That call runs onCreatePreferences, so the listeners
 * find a presenter already set. On each resume the presenter is asked to refresh, and it answers
 * through updatePrintConfigEntity, which fills in the printer name and the margin selection. The
 * cut mark switch does not go through the presenter; it writes the stored option directly.
 */
package com.obvovan.ptouch.designandprint2.module.setprintconfig.component

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.TwoStatePreference
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.model.AppPreferences
import com.obvovan.ptouch.designandprint2.model.labelsetting.LabelMargin
import com.obvovan.ptouch.designandprint2.module.setprintconfig.SetPrintConfigContracts
import com.obvovan.ptouch.designandprint2.module.setprintconfig.SetPrintConfigEntity
import com.obvovan.ptouch.designandprint2.module.setprintconfig.SetPrintConfigPresenter
import com.obvovan.ptouch.designandprint2.module.setprintconfig.SetPrintConfigRouter

/**
 * Print settings: the current printer, the margin (entries in LabelMargin order), the media
 * check, optionally with colour detection, and the cut mark print option.
 */
class SetPrintConfigFragment : PreferenceFragmentCompat(), SetPrintConfigContracts.PresentionCallback {

    /** The presenter is a ViewModel, so it survives recreation and keeps its module. */
    var presenter: SetPrintConfigContracts.Presention? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        presenter = ViewModelProvider(this)[SetPrintConfigPresenter::class.java]
        SetPrintConfigRouter.assembleModule(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.printer_setting_preference, rootKey)

        marginPreference()?.setOnPreferenceChangeListener { preference, newValue ->
            val index = (preference as ListPreference).findIndexOfValue(newValue as? String)
            LabelMargin.values().getOrNull(index)?.let { presenter?.marginDidSelect(it) }
            true
        }
        findPreference<Preference>(getString(R.string.print_settings_check_media_key))?.setOnPreferenceClickListener {
            // Reads the colour switch at tap time; a missing switch counts as off.
            val detectColor = findPreference<TwoStatePreference>(getString(R.string.print_settings_get_color_key))?.isChecked ?: false
            presenter?.checkMediaButtonDidTap(detectColor)
            true
        }
        findPreference<TwoStatePreference>(getString(R.string.print_settings_cut_mark_key))?.let {
            it.isChecked = AppPreferences.PrintOption.EnableCutMark.value
            it.setOnPreferenceChangeListener { _, newValue ->
                AppPreferences.PrintOption.EnableCutMark.value = newValue == true
                true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        context?.let { presenter?.onResume(it) }
    }

    override fun updatePrintConfigEntity(entity: SetPrintConfigEntity) {
        findPreference<Preference>(getString(R.string.print_settings_select_printer_key))?.summary = entity.printerName
        // Selects by ordinal, so the XML entries must follow LabelMargin's declaration order, e.g.
        // ordinal 2 selects the third entry.
        marginPreference()?.setValueIndex(entity.margin.ordinal)
    }

    private fun marginPreference(): ListPreference? =
        findPreference(getString(R.string.print_settings_margin_key))
}

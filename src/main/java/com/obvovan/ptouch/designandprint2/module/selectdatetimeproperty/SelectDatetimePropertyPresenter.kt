/*
 * Relays view events one-to-one to the interactor and hands the interactor's rebuilt view data
 * back to the view. It keeps no state of its own. The interactor is held strongly and the view
 * weakly, so results are dropped once the view is gone.
 */
package com.obvovan.ptouch.designandprint2.module.selectdatetimeproperty

import java.lang.ref.WeakReference

class SelectDatetimePropertyPresenter :
    SelectDatetimePropertyContracts.Presention,
    SelectDatetimePropertyContracts.InteractionCallback {
    override var view: WeakReference<SelectDatetimePropertyContracts.PresentionCallback>? = null
    override var router: SelectDatetimePropertyContracts.Router? = null
    override var interaction: SelectDatetimePropertyContracts.Interaction? = null

    override fun onCreate() {
        interaction?.createDatetimePropertyViewData()
    }

    override fun addSubtractDidChange(isOn: Boolean) {
        interaction?.changeAddSubtractMode(isOn)
    }

    override fun autoSwitchDidChange(isOn: Boolean) {
        interaction?.changeAutoMode(isOn)
    }

    override fun unitDidChange(unit: String) {
        interaction?.changeUnit(unit)
    }

    override fun periodDidChange(period: Int) {
        interaction?.changePeriod(period)
    }

    override fun doneButtonDidTap() {
        interaction?.applySettingToObjects()
    }

    /**
     * Any mode other than SetDate is handled as time, and position must index the list the view
     * was last given for that mode.
     */
    override fun formatItemDidTap(mode: DateObjectSetMode, position: Int) {
        if (mode == DateObjectSetMode.SetDate) {
            interaction?.updateDateFormat(position)
        } else {
            interaction?.updateTimeFormat(position)
        }
    }

    /************************************************************
     * InteractionCallback
     ************************************************************/
    override fun datetimePropertyViewDataDidCreate(data: DatetimePropertyViewData) {
        // Called on creation and again after every setting change, so setupView runs repeatedly
        // with the latest data.
        view?.get()?.setupView(data)
    }
}

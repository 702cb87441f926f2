/*
 * Relays calls and keeps no state of its own. View events go to the interaction or the router, and
 * interaction callbacks go to the view or the router. Each call does nothing while its target is
 * unset or has been collected.
 */
package com.obvovan.ptouch.designandprint2.module.selectcolor

import com.obvovan.ptouch.designandprint2.oldstructure.entities.LabelAppearance

import java.lang.ref.WeakReference

class SelectColorPresenter : SelectColorContracts.Presention,
    SelectColorContracts.InteractionCallback {

    override var router: SelectColorContracts.Router? = null
    override var interaction: SelectColorContracts.Interaction? = null
    override var view: WeakReference<SelectColorContracts.PresentionCallback>? = null

    override fun onCreate() {
        interaction?.setup()
    }

    /**
     * The refreshed list arrives later through labelAppearanceListDidCreate.
     */
    override fun onSelectItem(item: LabelAppearance) {
        interaction?.changeLabelAppearance(item)
    }

    override fun onTapDoneButton() {
        router?.hideFragment()
    }

    override fun labelAppearanceListDidCreate(data: List<SelectColorEntity>) {
        view?.get()?.apply {
            updateLabelAppearanceList(data)
        }
    }

    override fun labelAppearanceWarningDidHappen() {
        router?.showBarcodeVisibilityAlert()
    }

}

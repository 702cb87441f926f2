/*
 * Presenter of the label-width picker: it passes the interactor's list to the weakly held view,
 * and it turns a selection into a width change followed by hiding the menu.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectlabelwidth

import java.lang.ref.WeakReference

class SelectLabelWidthPresenter: SelectLabelWidthContracts.Presention, SelectLabelWidthContracts.InteractionCallback {
    override var interaction: SelectLabelWidthContracts.Interaction? = null
    override var router: SelectLabelWidthContracts.Router? = null
    override var view: WeakReference<SelectLabelWidthContracts.PresentionCallback>? = null

    override fun onCreate() {
        interaction?.setup()
    }

    override fun labelWidthListDidCreate(infoList: List<SelectLabelWidthEntity>) {
        view?.get()?.updateLabelWidthList(infoList)
    }

    override fun itemDidSelect(item: SelectLabelWidthEntity?) {
        item?.let {
            interaction?.changeLabelWidth(it)
        }
        // This runs even when item is null, so a null selection still closes the menu without
        // changing the width.
        router?.hideFragment()
    }
}

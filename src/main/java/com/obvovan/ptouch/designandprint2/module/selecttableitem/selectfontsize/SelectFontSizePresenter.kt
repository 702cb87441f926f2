/*
 * Relays between view, interaction and router. Creating the view requests size data, and the built
 * list goes to the view. A selection goes to the interaction, and a failed change triggers the
 * router's alert.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfontsize

import java.lang.ref.WeakReference

class SelectFontSizePresenter : SelectFontSizeContracts.Presention, SelectFontSizeContracts.InteractionCallback {
    override var view: WeakReference<SelectFontSizeContracts.PresentionCallback>? = null
    override var interaction: SelectFontSizeContracts.Interaction? = null
    override var router: SelectFontSizeContracts.Router? = null

    override fun onCreate() {
        interaction?.createFontSizeData()
    }

    override fun fontSizeDataDidCreate(sizeList: List<SelectFontSizeEntity>) {
        // Dropped if the view has been collected.
        view?.get()?.updateFontSizeList(sizeList)
    }

    override fun itemDidSelect(item: SelectFontSizeEntity) {
        interaction?.changeFontStatus(item)
    }

    override fun fontSizeChangeDidFail() {
        router?.showFontSizeAlert()
    }
}

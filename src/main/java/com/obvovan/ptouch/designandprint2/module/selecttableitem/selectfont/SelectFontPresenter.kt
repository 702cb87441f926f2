/*
 * Sits between the font list screen, its interaction and its router: creation and taps go to the
 * interaction, whose callbacks hand font lists back to the view, and the help button opens one of
 * two router dialogs.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont

import java.lang.ref.WeakReference

class SelectFontPresenter : SelectFontContracts.Presention,
    SelectFontContracts.InteractionCallback {

    override var view: WeakReference<SelectFontContracts.PresentionCallback>? = null
    override var interaction: SelectFontContracts.Interaction? = null
    override var router: SelectFontContracts.Router? = null

    override fun onCreate() {
        interaction?.createFontDataList()
    }

    /**
     * A null selection saves nothing.
     */
    override fun onDestroy(selectFont: SelectFontEntity?) {
        selectFont?.also {
            interaction?.saveCurrentFont(it.fontName)
        }
    }

    override fun onHowToAddClick() {
        if (CustomFontManager.availableCustomFont) {
            router?.showHowToAddFontView()
        }
        else {
            router?.showHowToEnableFunctionView()
        }
    }

    override fun itemDidSelect(item: SelectFontEntity) {
        interaction?.changeFontStatus(item)
    }

    override fun fontDataDidCreate(fontList: List<SelectFontEntity>) {
        // If the fragment has been collected, get() returns null and the list is dropped.
        view?.get()?.initFontList(fontList)
    }

    override fun fontDataDidUpdate(fontList: List<SelectFontEntity>) {
        view?.get()?.updateFontList(fontList)
    }


}

/*
 * Declares the roles in the font-size picker. The view shows entities, and the presenter relays
 * between view, interaction and router. The interaction reads and writes label data, and the
 * router shows an alert.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfontsize

import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

object SelectFontSizeContracts {

    interface PresentionCallback {
        fun updateFontSizeList(fontList: List<SelectFontSizeEntity>)
    }

    interface InteractionCallback {
        fun fontSizeDataDidCreate(sizeList: List<SelectFontSizeEntity>)
        fun fontSizeChangeDidFail()
    }

    interface Router {
        var fragment: WeakReference<Fragment>?

        fun showFontSizeAlert()
    }

    interface Interaction {
        var presenter: WeakReference<InteractionCallback>?

        fun createFontSizeData() {}
        fun changeFontStatus(font: SelectFontSizeEntity)
    }

    interface Presention {
        var view: WeakReference<PresentionCallback>?
        var interaction: Interaction?
        var router: Router?

        fun onCreate() {}
        fun itemDidSelect(item: SelectFontSizeEntity)
    }

    const val minFontSize = 5F
}

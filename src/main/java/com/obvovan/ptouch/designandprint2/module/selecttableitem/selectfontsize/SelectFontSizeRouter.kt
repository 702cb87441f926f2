/*
 * Builds and wires one font-size picker module, and shows a toast when a size cannot be applied.
 * assembleModule picks the interactor by font type and links the parts before returning the
 * fragment, so the presenter is ready when the fragment's view is created.
 */
package com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfontsize

import androidx.fragment.app.Fragment
import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.selectfontproperty.SelectFontPropertyContracts
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpRouter
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import java.lang.ref.WeakReference

class SelectFontSizeRouter : SelectFontSizeContracts.Router {
    override var fragment: WeakReference<Fragment>? = null
    private lateinit var slideUpRouter: WeakReference<SlideUpRouter>

    companion object {
        fun assembleModule(
            slideupRouter: SlideUpRouter,
            owner: EditLabelContracts.LbxInteractionOwner,
            selectFontType: SelectFontPropertyContracts.SelectFontType
        ): SelectFontSizeFragment {
            val fragment = SelectFontSizeFragment()
            val presenter = SelectFontSizePresenter()
            val router = SelectFontSizeRouter()
            // The when is exhaustive over Text and Datetime, so a new font type needs a branch
            // here.
            val interaction: SelectFontSizeContracts.Interaction = when (selectFontType) {
                SelectFontPropertyContracts.SelectFontType.Text -> {
                    SelectTextFontSizeInteractor(owner)
                }
                SelectFontPropertyContracts.SelectFontType.Datetime -> {
                    SelectDatetimeFontSizeInteractor(owner)
                }
            }

            // The fragment holds the presenter strongly, and the presenter holds interaction and
            // router strongly. The links back to fragment and presenter are weak, so the fragment
            // keeps the whole module alive.
            fragment.apply {
                this.presenter = presenter
            }

            presenter.apply {
                this.interaction = interaction
                this.view = WeakReference(fragment)
                this.router = router
            }

            interaction.apply {
                this.presenter = WeakReference(presenter)
            }
            router.apply {
                this.slideUpRouter = WeakReference(slideupRouter)
                this.fragment = WeakReference(fragment)
            }

            return fragment
        }
    }

    override fun showFontSizeAlert() {
        // Nothing is shown if the fragment has been collected or is detached.
        fragment?.get()?.context?.let { context ->
            BrPrintLabelApp.showCenteredToast(context, R.string.font_size_can_not_expand)
        }
    }
}

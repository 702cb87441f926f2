/*
 * Builds a font-property screen and handles navigation from it. assembleModule creates the
 * fragment, presenter, router and either a text or a datetime interactor, depending on
 * SelectFontType, and links them to each other, mostly through weak references. The router then
 * works from that fragment in three ways. It can replace the activity's edit_base_layout with a
 * slide-up menu. It can show a datetime property dialog. It can also push font and font-size
 * pickers into the fragment's own text_base_layout. If the owner or the fragment has been
 * released, these actions do nothing.
 */
package com.obvovan.ptouch.designandprint2.module.selectfontproperty

import android.view.Gravity

import androidx.fragment.app.Fragment
import androidx.transition.Slide

import com.obvovan.ptouch.designandprint2.R
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.selectdatetimeproperty.SelectDatetimePropertyFragment
import com.obvovan.ptouch.designandprint2.module.selectdatetimeproperty.SelectDatetimePropertyRouter
import com.obvovan.ptouch.designandprint2.module.selectfontproperty.SelectFontPropertyContracts.SelectFontType
import com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfont.SelectFontRouter
import com.obvovan.ptouch.designandprint2.module.selecttableitem.selectfontsize.SelectFontSizeRouter
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpMenuContents
import com.obvovan.ptouch.designandprint2.module.slideup.SlideUpRouter
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

import java.lang.ref.WeakReference

class SelectFontPropertyRouter(lbxOwner: EditLabelContracts.LbxInteractionOwner) : SelectFontPropertyContracts.Router {

    /**
     * Held weakly so this router does not keep the edit-label owner alive; every navigation method
     * that needs it returns early once it is gone.
     */
    private val lbxOwner = WeakReference(lbxOwner)

    override var fragment: WeakReference<Fragment>? = null

    private var slideUpRouter: WeakReference<SlideUpRouter>? = null

    /**
     * Only assembleModule sets this, so a router built directly leaves it null and both push
     * methods then return without navigating.
     */
    private var selectFontType: SelectFontType? = null

    companion object {

        fun assembleModule(slideUpRouter: SlideUpRouter, owner: EditLabelContracts.LbxInteractionOwner, selectFontType: SelectFontType): SelectFontPropertyFragment {
            val fragment = SelectFontPropertyFragment()
            val presenter = SelectFontPropertyPresenter()
            val router = SelectFontPropertyRouter(owner)
            // Text selects the text interactor and Datetime the datetime one; both get the same
            // owner.
            val interaction: SelectFontPropertyContracts.Interaction = when(selectFontType) {
                SelectFontType.Text -> {
                    SelectTextFontPropertyInteractor(owner)
                }
                SelectFontType.Datetime -> {
                    SelectDatetimeFontPropertyInteractor(owner)
                }
            }

            fragment.presenter = presenter
            presenter.interaction = interaction
            presenter.view = WeakReference(fragment)
            presenter.router = router
            // The interactor and presenter reference each other, so this side is weak to avoid a
            // strong reference cycle.
            interaction.presenter = WeakReference(presenter)
            router.fragment = WeakReference(fragment)
            router.slideUpRouter = WeakReference(slideUpRouter)
            router.selectFontType = selectFontType

            return fragment
        }
    }

    fun hideFragment() {
        slideUpRouter?.get()?.hideSlideUpMenu()
    }

    override fun showInputTextView() {
        showSlideUpMenu(SlideUpMenuContents.InputText)
    }

    override fun showSelectDatetimePropertyView() {
        val lbxOwner = this.lbxOwner.get() ?: return
        val fragment = SelectDatetimePropertyRouter.assembleModule(lbxOwner)
        this.fragment?.get()?.activity?.supportFragmentManager?.let {
            fragment.show(it, SelectDatetimePropertyFragment.TAG)
        }
    }

    private fun showSlideUpMenu(contents: SlideUpMenuContents) {
        val lbxOwner = this.lbxOwner.get() ?: return
        val frag = SlideUpRouter.assembleModule(contents, lbxOwner)

        // Closes the current slide-up menu before the new one replaces edit_base_layout.
        hideFragment()

        val ft = this.fragment?.get()?.activity?.supportFragmentManager?.run {
            // Flushes any queued transactions first, so this replace applies on top of them rather
            // than racing them.
            executePendingTransactions()
            beginTransaction()
        }
        // Back navigation then restores the previous contents of edit_base_layout.
        ft?.addToBackStack(null)
        ft?.replace(R.id.edit_base_layout, frag)
        ft?.commit()
    }

    override fun popChildFragment() {
        // Reverses the latest pushFragment, because those transactions go on this child manager's
        // back stack.
        fragment?.get()?.childFragmentManager?.popBackStack()
    }

    override fun pushSelectFontFragment() {
        val owner = this.lbxOwner.get() ?: return
        val type = this.selectFontType ?: return
        // Passes on the same slide-up router, owner and font type this module was built with, and
        // does nothing if the slide-up router was released.
        val frag = SelectFontRouter.assembleModule(slideUpRouter?.get() ?: return, owner, type)
        pushFragment(frag)
    }

    override fun pushSelectFontSizeFragment() {
        val owner = this.lbxOwner.get() ?: return
        val type = this.selectFontType ?: return
        val frag = SelectFontSizeRouter.assembleModule(slideUpRouter?.get() ?: return, owner, type)
        pushFragment(frag)
    }

    private fun pushFragment(frag: Fragment) {
        //SlideアニメーションのFragment入場設定を行う
        Slide().apply {
            // The new fragment slides in from the END edge (the right in left-to-right layouts)
            // over slide_menu_animation_duration milliseconds.
            duration = BrPrintLabelApp.getInstance().resources.getInteger(R.integer.slide_menu_animation_duration).toLong()
            slideEdge = Gravity.END
            frag.enterTransition = this
        }

        // Uses the child manager so the picker replaces only this fragment's text_base_layout, not
        // the activity layout.
        val ft = this.fragment?.get()?.childFragmentManager?.beginTransaction() ?: return
        ft.addToBackStack(null)
        ft.replace(R.id.text_base_layout, frag)
        ft.commit()
    }

    override fun showFontSizeAlert() {
        fragment?.get()?.context?.run {
            // Shown only while the fragment is still attached to a context.
            BrPrintLabelApp.showCenteredToast(this, R.string.font_size_can_not_expand)
        }
    }
}

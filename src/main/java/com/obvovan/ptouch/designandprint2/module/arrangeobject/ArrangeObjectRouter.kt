/*
 * Builds the arrange-object module and forwards the add-object request to the parent edit-label
 * router.
 */
package com.obvovan.ptouch.designandprint2.module.arrangeobject

import androidx.fragment.app.Fragment

import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts.LbxInteractionOwner
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelRouter

import java.lang.ref.WeakReference

class ArrangeObjectRouter(
        lbxOwner: LbxInteractionOwner
) : ArrangeObjectContracts.Router {

    override var fragment: WeakReference<Fragment>? = null

    /**
     * Held weakly, like every other link the router holds, so the router never keeps the owner
     * alive.
     */
    private val lbxOwner: WeakReference<LbxInteractionOwner> = WeakReference(lbxOwner)

    private var editLabelRouter: WeakReference<EditLabelRouter>? = null

    companion object {
        /**
         * Wires the parts so that ownership runs one way: the fragment is given the presenter
         * directly and the presenter holds the interactor and router. The links back (view,
         * presenter, fragment, parent router) are weak references. Only the fragment is returned,
         * so the caller's reference to it is what keeps the module alive.
         */
        fun assembleModule(
                lbxOwner: LbxInteractionOwner,
                items: List<ArrangeObjectEntity>,
                parentRouter: EditLabelRouter
        ): ArrangeObjectFragment {
            val fragment = ArrangeObjectFragment()
            // The fragment and the presenter does not have strong reference.
            val presenter = ArrangeObjectPresenter()
            val interactor = ArrangeObjectInteractor(lbxOwner)
            val dataStorage = ArrangeObjectRouter(lbxOwner)

            fragment.presenter = presenter
            fragment.items = items

            presenter.interaction = interactor
            presenter.view = WeakReference(fragment)
            presenter.router = dataStorage

            interactor.presenter = WeakReference(presenter)
            dataStorage.fragment = WeakReference(fragment)
            dataStorage.editLabelRouter = WeakReference(parentRouter)

            return fragment
        }
    }

    override fun showAddObjectView() {
        // Does nothing when either the owner or the parent router has been collected.
        val lbxOwner = lbxOwner.get() ?: return
        editLabelRouter?.get()?.showAddObjectView(lbxOwner)
    }
}

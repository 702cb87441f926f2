/*
 * Builds and wires the select-image module. The fragment owns the presenter, and the presenter
 * owns the interactor and router. The links back to the fragment and the presenter are weak, so
 * the returned fragment keeps the whole chain alive. Once the fragment is added to a fragment
 * manager, its onCreate opens the picker.
 */
package com.obvovan.ptouch.designandprint2.module.selectimage

import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import java.lang.ref.WeakReference

class SelectImageRouter : SelectImageContracts.Router {
    companion object {
        fun assembleModule(owner: EditLabelContracts.LbxInteractionOwner): SelectImageFragment {
            val fragment = SelectImageFragment()
            val presenter = SelectImagePresenter()
            val interaction = SelectImageInteractor(owner)
            val router = SelectImageRouter()

            fragment.presenter = presenter
            presenter.interaction = interaction
            presenter.view = WeakReference(fragment)
            presenter.router = router
            interaction.presenter = WeakReference(presenter)

            return fragment
        }
    }
}

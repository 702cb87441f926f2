/*
 * Relays calls between the clip art view, its interactor and its router. Lifecycle calls start and
 * stop the interactor, interactor callbacks update the view, and taps go to the interactor or to
 * the router.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectclipart

import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategoryData

import java.lang.ref.WeakReference

class SelectClipArtPresenter : SelectClipArtContracts.Presention, SelectClipArtContracts.InteractionCallback {

    override var router: SelectClipArtContracts.Router? = null
    override var interaction: SelectClipArtContracts.Interaction? = null
    override var view: WeakReference<SelectClipArtContracts.PresentionCallback>? = null

    /**
     * Registration comes before setup. Setup reports the edit mode and the category list back
     * through the callbacks below, so view must already be assigned.
     */
    override fun onCreate() {
        interaction?.registerObjectSelectNotification()
        interaction?.setup()
    }

    override fun onDestroy() {
        interaction?.unregisterObjectSelectNotification()
        interaction?.presenter = null
    }


    override fun onCreateCategoryData(dataList: List<CategoryData>) {
        view?.get()?.updateView(dataList)
    }

    override fun onChangeEditMode(editMode: EditMode) {
        view?.get()?.setupView(editMode)
    }

    /**
     * True pushes the scale screen; false pops the top entry of the child back stack.
     */
    override fun onTapScaleButton(isRootPage: Boolean) {
        if(isRootPage) {
            router?.pushObjectScaleFragment()
        } else {
            router?.popChildFragment()
        }
    }

    override fun onTapDoneButton() {
        interaction?.deselectObjects()
    }

    override fun onSelectItem(data: CategorizedItemData) {
        interaction?.changeClipArtState(data)
    }

    override fun onClickCategoryButton(data: CategoryData) {
        router?.showCategoryView(data)
    }
}

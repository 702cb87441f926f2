/*
 * Relays events between the download-content screen, its interactor and its router. The fragment's
 * create and destroy calls register and set up the interactor, then unregister it and detach it.
 * Interactor results go to a weakly held view, so a view that has been collected just receives
 * nothing. Taps become either router navigation or interactor state changes.
 */
package com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.selectcdownloadcontent

import com.obvovan.ptouch.designandprint2.model.EditMode
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategorizedItemData
import com.obvovan.ptouch.designandprint2.module.selectcategorizeditem.CategoryData

import java.lang.ref.WeakReference

class SelectDownloadContentPresenter : SelectDownloadContentContracts.Presention, SelectDownloadContentContracts.InteractionCallback {
    override var interaction: SelectDownloadContentContracts.Interaction? = null
    override var router: SelectDownloadContentContracts.Router? = null
    override var view: WeakReference<SelectDownloadContentContracts.PresentionCallback>? = null

    override fun onPause() {
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onCreate() {
        interaction?.registerObjectSelectNotification()
        interaction?.setup()
    }

    override fun onDestroy() {
        interaction?.unregisterObjectSelectNotification()
        // Clearing the interactor's back reference means any callback it fires after destruction
        // reaches no presenter.
        interaction?.presenter = null
    }

    override fun onCreateCategoryData(dataList: List<CategoryData>) {
        view?.get()?.updateView(dataList)
    }

    override fun onChangeEditMode(editMode: EditMode) {
        view?.get()?.setupView(editMode)
    }

    override fun onTapScaleButton(isRootPage: Boolean) {
        // True means the category grid is showing, so the scale page is pushed; false means the
        // scale page is on top and is popped back to the grid.
        if (isRootPage)
            router?.pushObjectScaleFragment()
        else
            router?.popChildFragment()
    }

    override fun onTapDoneButton() {
        interaction?.deselectObjects()
    }

    override fun onSelectItem(data: CategorizedItemData) {
        // The item's state is changed before the contents info is refreshed for the same item.
        interaction?.changeDownloadContentState(data)
        interaction?.updateContentsInfoIfNeeded(data)
    }

    override fun onClickCategoryButton(data: CategoryData) {
        router?.showCategoryView(data)
    }
}

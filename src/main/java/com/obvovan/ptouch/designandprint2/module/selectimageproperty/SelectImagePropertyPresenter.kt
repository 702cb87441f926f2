/*
 * Relays the image-property screen's lifecycle and button taps to the interactor or the router,
 * and passes interactor results back to a weakly held view. Cropping is a round trip: the crop tap
 * asks the interactor for crop data, its callback has the router open the crop screen, and
 * finishing the crop sends the chosen rectangle back to the interactor. Every call uses a nullable
 * reference, so nothing happens until router and interaction are assigned.
 */
package com.obvovan.ptouch.designandprint2.module.selectimageproperty

import com.obvovan.ptouch.designandprint2.module.cropimage.CropImageData
import com.obvovan.ptouch.designandprint2.module.cropimage.CropImageFragment
import java.lang.ref.WeakReference

class SelectImagePropertyPresenter : SelectImagePropertyContracts.Presention, SelectImagePropertyContracts.InteractionCallback {

    override var router: SelectImagePropertyContracts.Router? = null

    override var interaction: SelectImagePropertyContracts.Interaction? = null

    override var view: WeakReference<SelectImagePropertyContracts.PresentionCallback>? = null

    override fun onCreate() {
        router?.insertSelectObjectScaleFragment()
    }

    override fun onResume() {
        interaction?.prepareShowContentMode()
    }

    override fun onTapDoneButton() {
        interaction?.deselectObjects()
    }

    override fun onTapRotateButton() {
        interaction?.rotateImage90DegreesCounterclockwise()
    }

    override fun onTapReplaceButton() {
        router?.showImageSelectView()
    }

    override fun onTapCropButton() {
        interaction?.createCropImageViewData()
    }

    override fun showContentModeDidPrepared(entity: SelectImagePropertyEntity) {
        // get() is null once the view has been collected, and the entity is then dropped.
        view?.get()?.setupView(entity)
    }

    override fun cropImageViewDataDidCreate(data: CropImageData) {
        router?.showCropImageView(data, object : CropImageFragment.CropImageListener {
            override fun onCropDone(cropImageData: CropImageData) {
                interaction?.changeImageStatus(cropImageData.cropRect)
            }
        })
    }
}

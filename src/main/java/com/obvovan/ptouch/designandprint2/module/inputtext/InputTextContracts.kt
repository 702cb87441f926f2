/*
 * Declares the text input module's view, presenter, interactor and router interfaces. The
 * presenter turns view taps into interaction calls, such as pooling or changing text, running OCR
 * on a cropped image or handling a translation. It also turns them into router calls that open the
 * camera, crop, license, translation or font property screens. The interaction reports back
 * through InteractionCallback, and the presenter pushes text to PresentionCallback. Interaction
 * also joins the edit-label module as an LbxInteractionChild.
 */
package com.obvovan.ptouch.designandprint2.module.inputtext

import androidx.fragment.app.Fragment

import com.obvovan.ptouch.designandprint2.model.BlankTextDeletable
import com.obvovan.ptouch.designandprint2.model.ObjectDeselectable
import com.obvovan.ptouch.designandprint2.module.cropimage.CropImageData
import com.obvovan.ptouch.designandprint2.module.cropimage.CropImageFragment
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ProgressPresentable
import com.obvovan.ptouch.designandprint2.module.translatetext.TranslateTextRouter

import java.lang.ref.WeakReference

/**
 * Contracts of the text input module. Links back to the view, presenter and fragment are weak.
 */
object InputTextContracts {

    interface PresentionCallback {
        fun updateText(text: String)
        fun startGoogleLogoAnimation()
    }

    interface Presention {
        /**
         * Unlike AddObjectContracts, the weak reference itself may wrap null, so callers check
         * both the reference and its contents.
         */
        var view: WeakReference<PresentionCallback?>?
        var interaction: Interaction?
        var router: Router?
        fun onCreate()
        fun onDestroy()
        fun textViewDidChange(text: String)
        fun onTapDoneButton(text: String)
        fun onTapPropertyButton(text: String)
        fun onTapOcrButton()
        fun onTapTranslationButton(text: String)
        fun cameraPermissionDidGrant()
        fun baiDuServicePermissionDidGrant()
        /**
         * Receives the image picked for OCR, the same CropImageData type that the crop view and
         * startOcr take.
         */
        fun imageDidSelect(data: CropImageData)
    }

    interface Interaction : EditLabelContracts.LbxInteractionChild, BlankTextDeletable, ObjectDeselectable {
        var presenter: WeakReference<InteractionCallback>?
        fun createCurrentText()
        fun checkNewFont()
        fun poolCurrentText(data: String)
        fun changeTextStatus(data: String)
        fun startOcr(data: CropImageData)
        fun processTranslatedResult(text: String)
    }

    interface InteractionCallback {
        fun onAddedNewFont()
        fun textDidChange(text: String)
        /**
         * OCR failure comes back as a typed error, the same type that Router.showOcrError accepts.
         */
        fun ocrDidFail(error: InputTextInteractionError)
    }

    /**
     * Router extends ProgressPresentable, so one object both routes screens and presents progress.
     */
    interface Router : ProgressPresentable {
        var fragment: WeakReference<Fragment>?
        fun hideFragment()
        fun showSelectFontPropertyView()
        fun showCamera()
        fun showBaiDuLicenseView()
        fun showCropImageView(data: CropImageData, listener: CropImageFragment.CropImageListener)
        fun showOcrError(error: InputTextInteractionError)
        fun showTranslateTextView(text: String, listener: TranslateTextRouter.TranslateTextListener)
        fun showNewFontNotification()
    }
}

/*
 * Coordinates the text-input screen by passing view events to the interaction, sending navigation
 * to the router, and passing interaction results back to the view. onCreate registers the
 * object-select notification, builds the current text and checks for new fonts; onDestroy
 * unregisters that notification. For OCR, the camera result arrives in imageDidSelect and goes to
 * cropping, then a progress view, then startOcr. The OCR result comes back through textDidChange
 * or ocrDidFail, and both close the progress view.
 */
package com.obvovan.ptouch.designandprint2.module.inputtext

import com.obvovan.ptouch.cubetag.manager.isChina
import com.obvovan.ptouch.designandprint2.extension.StringExtension
import com.obvovan.ptouch.designandprint2.module.cropimage.CropImageData
import com.obvovan.ptouch.designandprint2.module.cropimage.CropImageFragment
import com.obvovan.ptouch.designandprint2.module.translatetext.TranslateTextRouter
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp

import java.lang.ref.WeakReference
import java.util.Locale

class InputTextPresenter : InputTextContracts.Presention, InputTextContracts.InteractionCallback, StringExtension {

    // Override
    override var view: WeakReference<InputTextContracts.PresentionCallback?>? = null
    override var interaction: InputTextContracts.Interaction? = null
    override var router: InputTextContracts.Router? = null

    // Fun
    override fun onCreate() {
        interaction?.registerObjectSelectNotification()
        interaction?.createCurrentText()
        interaction?.checkNewFont()
    }

    override fun onDestroy() {
        interaction?.unregisterObjectSelectNotification()
    }

    override fun textViewDidChange(text: String) {
        interaction?.poolCurrentText(text)
    }

    override fun onAddedNewFont() {
        router?.showNewFontNotification()
    }

    /**
     * The typed text is stored first, so deleteBlankTexts and deselectObjects act on the latest
     * content.
     */
    override fun onTapDoneButton(text: String) {
        interaction?.changeTextStatus(text)
        interaction?.deleteBlankTexts()
        interaction?.deselectObjects()
    }

    override fun onTapPropertyButton(text: String) {
        interaction?.changeTextStatus(text)
        router?.hideFragment()
        router?.showSelectFontPropertyView()
    }

    /**
     * Under a Chinese default locale, the camera opens only once the BaiDu service is enabled;
     * otherwise the license screen is shown first.
     */
    override fun onTapOcrButton() {
        val systemLaunguageIsChinese = Locale.getDefault().isChina()
        val baiDuServiceIsNotEnabled = !BrPrintLabelApp.getInstance().isEnableBaiDuService
        if (systemLaunguageIsChinese && baiDuServiceIsNotEnabled) {
            router?.showBaiDuLicenseView()
        } else {
            router?.showCamera()
        }
    }

    override fun onTapTranslationButton(text: String) {
        val listener = object : TranslateTextRouter.TranslateTextListener {
            override fun onTranslateDone(text: String) {
                interaction?.processTranslatedResult(text)
                // The logo animation runs only when the translated text is non-empty; the result
                // is always handed to the interaction.
                if (text.hasChars()) view?.get()?.startGoogleLogoAnimation()
            }
        }
        router?.showTranslateTextView(text, listener)
    }

    override fun textDidChange(text: String) {
        view?.get()?.updateText(text)
        router?.hideProgressView(null)
    }

    override fun ocrDidFail(error: InputTextInteractionError) {
        val finalStep: () -> Unit = {
            router?.showOcrError(error)
        }
        // The error toast is passed as the hide callback, so it appears only after the progress
        // view has gone.
        router?.hideProgressView(finalStep)
    }

    override fun cameraPermissionDidGrant() {
        router?.showCamera()
    }

    override fun baiDuServicePermissionDidGrant() {
        router?.showCamera()
    }

    override fun imageDidSelect(data: CropImageData) {
        val callback = object : CropImageFragment.CropImageListener {
            override fun onCropDone(cropImageData: CropImageData) {
                val routerCallback: () -> Unit = {
                    interaction?.startOcr(cropImageData)
                }
                // OCR starts in the progress view's callback, so recognition begins only once the
                // progress view is up.
                router?.showProgressView(routerCallback)
            }
        }
        router?.showCropImageView(data, callback)
    }
}

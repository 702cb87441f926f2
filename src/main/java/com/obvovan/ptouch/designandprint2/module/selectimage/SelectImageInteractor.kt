/*
 * Turns a picked image URI into the bitmap data of the label's image object, then tells the owner
 * the layout changed. The URI is decoded and scaled first. The first fetched image object then
 * gets PNG bytes, grayscale and error diffusion. The owner is held weakly, and it is told to save
 * layout info and then that the lbx changed.
 */
package com.obvovan.ptouch.designandprint2.module.selectimage

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import com.obvovan.ptouch.designandprint2.extension.scale
import com.obvovan.ptouch.designandprint2.model.LabelObjectOperation
import com.obvovan.ptouch.designandprint2.module.editlabel.EditLabelContracts
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp
import com.obvovan.ptouch.lbxwrapper.Image
import com.obvovan.ptouch.lbxwrapper.ObjectType
import java.io.ByteArrayOutputStream
import java.lang.ref.WeakReference

class SelectImageInteractor(owner: EditLabelContracts.LbxInteractionOwner): SelectImageContracts.Interaction, LabelObjectOperation<Image> {
    override var presenter: WeakReference<SelectImageContracts.InteractionCallback>? = null
    override var owner: WeakReference<EditLabelContracts.LbxInteractionOwner>? = WeakReference<EditLabelContracts.LbxInteractionOwner>(owner)

    override val objectType: ObjectType
        get() = ObjectType.IMAGE

    override fun changeImageStatus(uri: Uri) {
        // A failed decode or an empty object list returns early, and then the owner is neither
        // saved nor notified.
        getScaledImage(uri)?.also { bitmap ->
            fetchObjects().firstOrNull()?.also { image ->
                image.also {
                    it.isTrimming = false
                    // The bitmap is stored as PNG bytes; the quality value 100 has no effect on
                    // PNG. Trimming is switched off and grayscale with error diffusion is set for
                    // each new image.
                    ByteArrayOutputStream().also { byteStream ->
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteStream)
                        it.bitmapData = byteStream.toByteArray()
                    }
                    it.effect = Image.Effects.grayscale
                    it.binarizationMethod = Image.MonoBinarizationMethod.errorDiffusion
                }
            } ?: return
            // This is reached only after the bytes are copied into bitmapData, so the bitmap is no
            // longer needed.
            bitmap.recycle()
        } ?: return

        // Save comes before lbxDidChange; each call is skipped if the owner was collected.
        owner?.get()?.apply {
            saveLayoutInfoIfNeeded(true)
        }
        owner?.get()?.lbxDidChange()
    }

    /**
     * Any exception from decoding becomes null, and the result is passed through scale with the
     * 720 by 720 threshold.
     */
    private fun getScaledImage(uri: Uri): Bitmap? {
        return BrPrintLabelApp.getInstance().contentResolver.let { resolver ->
            runCatching { ImageDecoder.decodeBitmap(ImageDecoder.createSource(resolver, uri)) }.getOrNull()
        }?.scale(resizeImageSizeThreshold)
    }

    override fun initObject(obj: Image) {}
}

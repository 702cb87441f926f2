/*
 * Converts every image to grayscale and locks moving and editing for images named exactly with the
 * non-symbol tag. It also sets each image's scale from its height relative to the layoutable area.
 */
package com.obvovan.ptouch.lbxconverter.convertprocess.core

import com.obvovan.ptouch.lbxconverter.convertprocess.CoreConvertProcess
import com.obvovan.ptouch.lbxwrapper.Image
import com.obvovan.ptouch.lbxwrapper.Lbx

private const val NON_SYMBOL = "#NonSymbol"

class CoreImageProcess : CoreConvertProcess {

    override fun convert(lbx: Lbx) {
        lbx.sheet.objectManager.objectList.filterIsInstance<Image>().forEach {
            it.size = it.size
            it.effect = Image.Effects.grayscale

            if (it.objectName == NON_SYMBOL) {
                it.isMoveLocked = true
                it.isEditLocked = true
            }
            // This is float division. For example, an image 100 high in a layoutable rect 400 high
            // gets a scale of 0.25.
            it.scale = it.objRect.run {
                height().toFloat() / lbx.sheet.layoutManager.objectLayoutableRect.height()
            }
        }
    }
}

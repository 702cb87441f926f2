/*
 * Wraps a core bitmap object through one local BitmapProperties copy, filled from the core when
 * the object is built and again after every change. Each setter edits that copy, pushes it to the
 * core and re-reads it, so a getter shows what the core kept. makeObjectFromBinary puts in new
 * encoded bytes and refits the box to the picture. getImage decodes the stored bytes on every
 * call, applies the trimming and scales the result to the size asked for.
 */
package com.obvovan.ptouch.lbxwrapper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import com.obvovan.pns.lbxcore.BitmapProperties
import com.obvovan.pns.lbxcore.IBitmapObj
import com.obvovan.pns.lbxcore.ILbx

/**
 * The Image object of .lbx: a picture kept as its encoded bytes, with optional trimming in
 * bitmap pixels.
 */
class Image(val iBitmapObj: IBitmapObj, iLbx: ILbx) : LbxObject(iBitmapObj, iLbx) {

    /**
     * coreValue is the code written to the core's effect field, and the getter maps codes back
     * through it.
     */
    enum class Effects(internal val coreValue: Int) {
        none(0),
        grayscale(1)
    }

    enum class MonoBinarizationMethod(internal val coreValue: Int) {
        threshold(0),
        errorDiffusion(1)
    }

    /**
     * The working copy behind every property; init and updateProperties refill it from the core.
     */
    private val bitmapProperties = BitmapProperties()

    init {
        iBitmapObj.getProperties(bitmapProperties)
    }

    override fun updateProperties() {
        super.updateProperties()
        iBitmapObj.getProperties(bitmapProperties)
    }

    /**
     * Pushes the edited copy to the core, then re-reads what the core kept.
     */
    private fun reflectPropertyModification() {
        iBitmapObj.setProperties(bitmapProperties)
        updateProperties()
    }

    var bitmapData: ByteArray?
        get() = bitmapProperties.bitmapData
        set(value) {
            bitmapProperties.bitmapData = value
            reflectPropertyModification()
        }

    var imageName: String
        get() = bitmapProperties.imageName
        set(value) {
            bitmapProperties.imageName = value
            reflectPropertyModification()
        }

    var ipName: String?
        get() = bitmapProperties.ipName
        set(value) {
            // A null name is stored as the empty string before it reaches the core.
            bitmapProperties.ipName = value ?: ""
            reflectPropertyModification()
        }

    var changeImage: Boolean
        get() = bitmapProperties.changeImage
        set(value) {
            bitmapProperties.changeImage = value
            reflectPropertyModification()
        }

    var isTrimming: Boolean
        get() = bitmapProperties.trimming
        set(value) {
            bitmapProperties.trimming = value
            reflectPropertyModification()
        }

    var trimmingRect: Rect
        get() = Rect(bitmapProperties.trimmingRect)
        set(value) {
            // Both the getter and the setter copy the Rect, so changing a rect passed in or handed
            // back leaves the stored trimming alone; getImage relies on this when it clips its
            // copy.
            bitmapProperties.trimmingRect = Rect(value)
            reflectPropertyModification()
        }

    /**
     * An effect code that no entry carries reads as none rather than failing.
     */
    var effect: Effects
        get() = Effects.values().firstOrNull { it.coreValue == bitmapProperties.effect } ?: Effects.none
        set(value) {
            bitmapProperties.effect = value.coreValue
            reflectPropertyModification()
        }

    /**
     * A binarization code that no entry carries reads as threshold.
     */
    var binarizationMethod: MonoBinarizationMethod
        get() = MonoBinarizationMethod.values().firstOrNull { it.coreValue == bitmapProperties.binarization } ?: MonoBinarizationMethod.threshold
        set(value) {
            bitmapProperties.binarization = value.coreValue
            reflectPropertyModification()
        }

    /**
     * Takes a new picture from its encoded bytes. Trimming is cleared, and the box keeps its height
     * and takes the picture's aspect ratio when the bytes can be decoded.
     */
    fun makeObjectFromBinary(name: String, data: ByteArray, ipName: String = "") {
        // Every field is set before the single push, so the core gets the name, the bytes,
        // changeImage and the cleared trimming in one setProperties call.
        bitmapProperties.imageName = name
        bitmapProperties.bitmapData = data
        bitmapProperties.ipName = ipName
        bitmapProperties.changeImage = true
        bitmapProperties.trimming = false
        bitmapProperties.trimmingRect = Rect()
        reflectPropertyModification()
        // inJustDecodeBounds reads only the picture's size, with no pixel memory; for bytes that
        // cannot be decoded the sizes stay non-positive and the box is left as it is.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(data, 0, data.size, options)
        if (options.outWidth > 0 && options.outHeight > 0) {
            val rect = objRect
            // Width is the box height times the picture's aspect, multiplied before dividing: a
            // box 0,0,300,100 and a 640 by 480 picture give right = 0 + 100 * 640 / 480 = 133.
            objRect = Rect(rect.left, rect.top, rect.left + rect.height() * options.outWidth / options.outHeight, rect.bottom)
        }
    }

    /**
     * The trimmed picture scaled to the size; null when there is none or it can't be decoded.
     */
    override fun getImage(size: Rect, densityDpi: Int): Bitmap? {
        // A missing picture or an empty target size gives null before any decoding, since
        // createScaledBitmap rejects a non-positive size.
        val data = bitmapData ?: return null
        if (size.width() <= 0 || size.height() <= 0) return null
        var bitmap = BitmapFactory.decodeByteArray(data, 0, data.size) ?: return null
        // trimmingRect returns a copy, so intersect clips only this local rect to the decoded
        // picture: 10,10,900,900 on a 640 by 480 picture becomes 10,10,640,480.
        if (isTrimming && !trimmingRect.isEmpty) {
            val rect = trimmingRect
            rect.intersect(0, 0, bitmap.width, bitmap.height)
            bitmap = Bitmap.createBitmap(bitmap, rect.left, rect.top, rect.width(), rect.height())
        }
        // filter true smooths the scaling; the result has exactly the size asked for, so the
        // picture's aspect is not kept.
        return Bitmap.createScaledBitmap(bitmap, size.width(), size.height(), true)
    }
}

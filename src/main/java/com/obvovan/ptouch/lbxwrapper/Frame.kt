/*
 * Wraps a core frame object and keeps a local copy of its properties. Getters read that copy, and
 * each of the three property setters changes it and then writes the whole copy back through
 * setProperties. updateProperties re-reads the copy after the base refresh, so changes made on the
 * core side appear only after it runs. Property snapshots the editable values so callers can
 * compare them with hasChanged. Images are made by drawing one frame part onto a new ARGB bitmap
 * through an LbxCanvas.
 */
package com.obvovan.ptouch.lbxwrapper

import android.graphics.Bitmap
import android.graphics.Rect
import android.util.Size

import com.obvovan.pns.lbxcore.FrameProperties
import com.obvovan.pns.lbxcore.IFrameObj
import com.obvovan.pns.lbxcore.ILbx
import com.obvovan.pns.lbxcore.IPtObj

class Frame(val iFrameObj: IFrameObj, iLbx: ILbx) : LbxObject(iFrameObj as IPtObj, iLbx) {

    /**
     * Filled once at construction from the core object; it goes stale until a setter or
     * updateProperties touches it.
     */
    private val frameProperties = FrameProperties().apply {
        iFrameObj.getProperties(this)
    }

    // region Property Parities

    data class Property(val frame: com.obvovan.ptouch.lbxwrapper.Frame) {

        /**
         * These are copied when the snapshot is built, so a Property keeps its values even if the
         * frame is edited later.
         */
        val category = frame.category
        val style = frame.style
        val stretchCenterOnly = frame.stretchCenterOnly

        /**
         * Returns true if any one of the three fields differs from the older snapshot.
         */
        fun hasChanged(oldProperty: Property): Boolean {
            return (
                    oldProperty.category != category ||
                    oldProperty.style != style ||
                    oldProperty.stretchCenterOnly != stretchCenterOnly
            )
        }

    }

    enum class FrameCategory(val id: Int) {
        thinFrames  (0),
        thickFrames (1),
        special     (2),
        simple      (3),
        special2    (4),
        special3    (5),
        special4    (6),
        special5    (7),
        special6    (8);

        // region Conversion

        companion object {
            /**
             * Returns null for an id that no constant carries.
             */
            fun valueFromId(id: Int): FrameCategory? {
                return values().find { it.id == id }
            }
        }

        /**
         * The when is exhaustive with no else, so adding a wrapper constant fails to compile until
         * it gets a matching branch here.
         */
        internal val coreFrameCategory: FrameProperties.FrameCategory
            get() = when (this) {
                simple      -> FrameProperties.FrameCategory.SIMPLE
                thinFrames  -> FrameProperties.FrameCategory.THIN_FRAMES
                thickFrames -> FrameProperties.FrameCategory.THICK_FRAMES
                special     -> FrameProperties.FrameCategory.SPECIAL
                special2    -> FrameProperties.FrameCategory.SPECIAL2
                special3    -> FrameProperties.FrameCategory.SPECIAL3
                special4    -> FrameProperties.FrameCategory.SPECIAL4
                special5    -> FrameProperties.FrameCategory.SPECIAL5
                special6    -> FrameProperties.FrameCategory.SPECIAL6
            }

        // endregion

    }

    // endregion

    // region Properties

    var category: FrameCategory
        get() = when (frameProperties.category) {
            FrameProperties.FrameCategory.SIMPLE        -> FrameCategory.simple
            FrameProperties.FrameCategory.THIN_FRAMES   -> FrameCategory.thinFrames
            FrameProperties.FrameCategory.THICK_FRAMES  -> FrameCategory.thickFrames
            FrameProperties.FrameCategory.SPECIAL       -> FrameCategory.special
            FrameProperties.FrameCategory.SPECIAL2      -> FrameCategory.special2
            FrameProperties.FrameCategory.SPECIAL3      -> FrameCategory.special3
            FrameProperties.FrameCategory.SPECIAL4      -> FrameCategory.special4
            FrameProperties.FrameCategory.SPECIAL5      -> FrameCategory.special5
            FrameProperties.FrameCategory.SPECIAL6      -> FrameCategory.special6
            else -> FrameCategory.thinFrames
        }
        set(value) {
            frameProperties.category = value.coreFrameCategory
            iFrameObj.setProperties(frameProperties)
        }

    var style: Int
        get() = frameProperties.style
        set(value) {
            frameProperties.style = value
            iFrameObj.setProperties(frameProperties)
        }

    var stretchCenterOnly: Boolean
        get() = frameProperties.stretchCenterOnly
        set(value) {
            frameProperties.stretchCenterOnly = value
            iFrameObj.setProperties(frameProperties)
        }

    /**
     * Queries the core object for the given category, not the frame's current one.
     */
    fun maxIndex(category: FrameCategory): Int {
        return iFrameObj.getMaxIndex(category.coreFrameCategory)
    }

    // endregion

    // region Rectangles

    var insideRect: Rect
        get() {
            return iFrameObj.getInsideRect(true)
        }
        set(value) {
            // Keeps the current border widths by growing the outer rectangle around the new inside
            // one. The bottom margin reuses the top height. Example: with objRect (0,0,100,40) and
            // insideRect (10,5,90,35), setting (20,10,120,50) gives objRect (10,5,130,55).
            objRect = Rect(
                value.left - headWidth,
                value.top - frameLineHeight,
                value.right + footWidth,
                value.bottom + frameLineHeight
            )
        }

    /**
     * All three widths are computed live from the current rectangles, so they must be read before
     * objRect changes.
     */
    private val headWidth: Int get() {
        return insideRect.left - objRect.left
    }

    private val footWidth: Int get() {
        return objRect.right - insideRect.right
    }

    private val frameLineHeight: Int get() {
        return insideRect.top - objRect.top
    }

    // endregion

    // region Image Creation

    override fun getImage(size: Rect, densityDpi: Int): Bitmap {
        // Draws with the cached category and style, which are the values last read or set.
        return createImage(size, densityDpi, frameProperties.category, frameProperties.style)
    }

    /**
     * Takes category and index explicitly, so it can render a style other than the frame's current
     * one.
     */
    internal fun createImage(size: Rect, densityDpi: Int, category: FrameProperties.FrameCategory, index: Int): Bitmap {
        val image = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888)
        LbxCanvas().let {
            it.attach(image, densityDpi)
            it.setViewportExt(360, 360)
            val clip = Rect(0, 0, image.width, image.height)
            it.invalidateRect(clip)
            // Drawing area is offset by the scaled margin and stretched by the scale factor
            val margin = imageMargin * imageScale
            val part = Rect(
                margin,
                margin,
                (clip.width() - margin) * imageScale + margin,
                (clip.height() - margin) * imageScale + margin
            )
            iFrameObj.drawPart(it.iPtCanvas, part, category, index)
            it.detach()
        }
        return image
    }

    companion object {
        private const val imageMargin: Int = 1
        private const val imageScale: Int = 2
    }

    // endregion

    // region Inspection

    val basicSize: Size get() {
        // The current category goes through the getter and its core mapping before it is passed on
        // with the style.
        return iFrameObj.getBasicSize(category.coreFrameCategory, style)
    }

    // endregion

    // region Operations

    internal override fun updateProperties() {
        // The base refresh runs first, and then the cached frame properties are reloaded from the
        // core object.
        super.updateProperties()
        iFrameObj.getProperties(frameProperties)
    }

    // endregion

}

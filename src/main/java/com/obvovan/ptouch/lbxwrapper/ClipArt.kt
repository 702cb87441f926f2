/*
 * Wraps a clip-art object with two property snapshots: the public category and index, and the
 * internal category id and index. Both are read from the object at construction and after each
 * change, and the selected picture can be rendered into a bitmap. Every setter edits a snapshot,
 * pushes it with setProperties, then re-reads both snapshots, so the getters show what the object
 * holds.
 */
package com.obvovan.ptouch.lbxwrapper

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import android.util.Log
import com.obvovan.pns.lbxcore.ClipartInternalProperties
import com.obvovan.pns.lbxcore.ClipartProperties
import com.obvovan.pns.lbxcore.IClipartObj
import com.obvovan.pns.lbxcore.ILbx

class ClipArt internal constructor(private val iClipartObj: IClipartObj, iLbx: ILbx) :
    LbxObject(iClipartObj, iLbx) {

    companion object {
        private const val TAG = "ClipArt"
        private const val imageMargin = 1.0f
    }

    private val clipartProperties = ClipartProperties()

    private val clipartInternalProperties = ClipartInternalProperties()

    /**
     * Runs after the two snapshot fields are initialised, since Kotlin runs initialisers in
     * declaration order. Moving it above them would fill objects that do not exist yet.
     */
    init {
        updateProperties()
    }

    override fun updateProperties() {
        super.updateProperties()
        iClipartObj.getProperties(clipartProperties)
        iClipartObj.getProperties(clipartInternalProperties)
    }

    private fun reflectPropertyModification() {
        iClipartObj.setProperties(clipartProperties)
        updateProperties()
    }

    private fun reflectInternalPropertyModification() {
        iClipartObj.setProperties(clipartInternalProperties)
        updateProperties()
    }

    var category: String
        get() = clipartProperties.categoryName
        set(newValue) {
            // Returns early when the category is unchanged, so the index is kept. Otherwise the
            // index is reset to 0 before the new category is pushed, so an index from the old
            // category does not carry over.
            if (clipartProperties.categoryName == newValue) return
            clipartProperties.index = 0
            clipartProperties.categoryName = newValue
            reflectPropertyModification()
        }

    val categoryId: Int
        get() = clipartInternalProperties.categoryId

    var index: Int
        get() = clipartProperties.index
        set(newValue) {
            // Negative indexes are logged and ignored; no upper bound is checked here (see
            // maxIndex).
            if (newValue < 0) {
                Log.e(TAG, "Index did NOT update because of invalid value")
                return
            }
            clipartProperties.index = newValue
            reflectPropertyModification()
        }

    val internalIndex: Int get() = clipartInternalProperties.index

    /**
     * Sets both internal fields before a single push, so the object never receives the new
     * category id paired with the old index.
     */
    fun setInternal(categoryId: Int, index: Int) {
        clipartInternalProperties.categoryId = categoryId
        clipartInternalProperties.index = index
        reflectInternalPropertyModification()
    }

    /**
     * Builds a fresh list from the object on every access.
     */
    val categoryList: List<String>
        get() {
            val categories = mutableListOf<String>()
            iClipartObj.getCategoryList(categories)
            return categories.toList()
        }

    /**
     * Returns null for a category not in categoryList, which queries the object again on each
     * call.
     */
    fun maxIndex(category: String): Int? {
        if (!categoryList.contains(category)) return null
        return iClipartObj.getMaxIndex(category)
    }

    override fun getImage(size: Rect, densityDpi: Int): Bitmap? {
        // Returns null when either side is at most 2 pixels, so a 1x100 request does not draw.
        if (size.width() <= 2 || size.height() <= 2) return null
        return createImage(size, densityDpi, clipartProperties.categoryName, clipartProperties.index)
    }

    private fun createImage(
        size: Rect,
        densityDpi: Int,
        category: String,
        index: Int
    ): Bitmap {
        var canvasBitmap: Bitmap?
        canvasBitmap = Bitmap.createBitmap(size.width(), size.height(), Bitmap.Config.ARGB_8888)
        val canvas = LbxCanvas()
        canvas.attach(canvasBitmap!!, densityDpi)
        canvas.setViewportExt(720, 720)
        val rc = Rect(0, 0, canvasBitmap.width, canvasBitmap.height)
        canvas.invalidateRect(rc)
        // Margin around the clip art, scaled from dp to pixels
        val imageMgn = (densityDpi * imageMargin / 160).toInt()
        // At 480 dpi the margin is 480 * 1.0 / 160 = 3 pixels, so a 100x50 bitmap gets the drawing
        // area (3, 3, 97, 47).
        val rc2 = Rect(
            imageMgn,
            imageMgn,
            imageMgn + rc.width() - imageMgn * 2,
            imageMgn + rc.height() - imageMgn * 2
        )
        iClipartObj.drawPart(canvas.iPtCanvas, rc2, category, index)
        canvas.detach()
        return canvasBitmap
    }

    fun initSize() {
        iClipartObj.initSize()
        updateProperties()
    }

    override fun layoutProcess(
        orientation: PaperOrientation,
        targetSize: Int,
        targetOrigin: Point
    ) {
        // initSize also refreshes the snapshots, so the base layout works from properties read
        // after the size is initialised.
        initSize()
        super.layoutProcess(orientation, targetSize, targetOrigin)
    }
}

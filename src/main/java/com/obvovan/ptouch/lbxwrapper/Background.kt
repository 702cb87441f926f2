/*
 * Wraps a background object from the lbxcore layer and exposes its user-pattern settings. The
 * pattern values are cached in userPatternProperty. Each setter changes the cache and writes the
 * draw and pattern properties back through setProperties. It then rereads them with
 * updateProperties, so the cache shows what the object actually stored.
 */
package com.obvovan.ptouch.lbxwrapper

import android.util.Log
import com.obvovan.pns.lbxcore.BackgroundProperties
import com.obvovan.pns.lbxcore.IBkgrObj
import com.obvovan.pns.lbxcore.ILbx
import com.obvovan.pns.lbxcore.UserPatternProperties

class Background(val iBackgroundObj: IBkgrObj, iLbx: ILbx) :
    LbxObject(iBackgroundObj, iLbx) {

    private var userPatternProperty: UserPatternProperties = UserPatternProperties()

    init {
        updateProperties()
    }

    /**
     * Runs from init and after every write: the inherited state is refreshed through super first,
     * then the cached pattern is replaced by the one the object reports.
     */
    override fun updateProperties() {
        super.updateProperties()

        val props = BackgroundProperties()
        iBackgroundObj.getProperties(props)

        userPatternProperty = props.userPatternProperty
    }

    /**
     * drawProperty comes from LbxObject and is sent along, so every pattern change writes both
     * parts in one setProperties call.
     */
    private fun reflectPropertyModification() {
        val properties = BackgroundProperties()
        properties.drawProperty = drawProperty
        properties.userPatternProperty = this.userPatternProperty
        iBackgroundObj.setProperties(properties)

        updateProperties()
    }

    var bitmapData: ByteArray?
        get() = userPatternProperty.bitmapData
        set(bitmapData) {
            // Assigning null is ignored and leaves the stored pattern as it was.
            if (bitmapData == null) {
                return
            }
            userPatternProperty.bitmapData = bitmapData
            // A new bitmap resets line and column space to 0 and colour depth to 100, discarding
            // values set earlier.
            userPatternProperty.lineSpace = 0
            userPatternProperty.columnSpace = 0
            userPatternProperty.colorDepth = 100
            reflectPropertyModification()
        }

    fun getOffset(): Int {
        return userPatternProperty.offset
    }

    fun setOffset(offset: Int) {
        userPatternProperty.offset = offset
        reflectPropertyModification()
    }


    fun getLineSpace(): Int {
        return userPatternProperty.lineSpace
    }

    /**
     * Offset, line space and column space are written without any range check.
     */
    fun setLineSpace(lineSpace: Int) {
        userPatternProperty.lineSpace = lineSpace
        reflectPropertyModification()
    }

    fun getColumnSpace(): Int {
        return userPatternProperty.columnSpace
    }

    fun setColumnSpace(columnSpace: Int) {
        userPatternProperty.columnSpace = columnSpace
        reflectPropertyModification()
    }

    fun getColorDepth(): Int {
        return userPatternProperty.colorDepth
    }

    fun setColorDepth(colorDepth: Int) {
        // Only 0 to 100 inclusive is accepted; for example 101 logs an error and keeps the
        // previous depth.
        if (colorDepth < 0 || colorDepth > 100) {
            Log.e(TAG, "colorDepth did NOT update because of Invalid value")
            return
        }
        userPatternProperty.colorDepth = colorDepth
        reflectPropertyModification()
    }

    companion object {
        private const val TAG = "Background"
    }
}

package com.obvovan.ptouch.lbxwrapper

import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Rect
import com.obvovan.pns.lbxcore.IPtCanvas

class LbxCanvas {

    enum class MappingMode {
        TEXT, ANISOTROPIC
    }

    // Internal Variable Declarations
    internal var iPtCanvas: IPtCanvas

    // Constructor
    constructor() {
        iPtCanvas = IPtCanvas()
    }

    /**
     * Attach with a bitmap
     */
    fun attach(bitmap: Bitmap, densityDpi: Int): Boolean {
        // Uses the same density for both axes.
        return attach(bitmap, densityDpi, densityDpi)
    }

    /**
     * Attach with a bitmap
     */
    fun attach(bitmap: Bitmap, dpiX: Int, dpiY: Int): Boolean {
        val canvasPeerHandle: Long = iPtCanvas.attach(bitmap, dpiX, dpiY)
        // The window extent is reset to 720 by 720 on every attach, even when the returned handle
        // is 0.
        setWindowExt(720, 720)
        // Success means the core returned a nonzero handle.
        return canvasPeerHandle != 0L
    }

    fun init(name: String, device: String) {
        iPtCanvas.init(name, device, "")
    }

    fun detach() {
        iPtCanvas.detach()
    }

    fun setViewportOrg(left: Int, top: Int) {
        iPtCanvas.setViewportOrg(left, top)
    }

    fun setMapMode(mapMode: MappingMode) {

        // Each wrapper mode maps to the core mode of the same name, so a new mode needs its own
        // branch here.
        when (mapMode) {
            com.obvovan.ptouch.lbxwrapper.LbxCanvas.MappingMode.TEXT ->
                iPtCanvas.setMapMode(IPtCanvas.MappingMode.TEXT)

            com.obvovan.ptouch.lbxwrapper.LbxCanvas.MappingMode.ANISOTROPIC ->
                iPtCanvas.setMapMode(IPtCanvas.MappingMode.ANISOTROPIC)
        }

    }

    fun setWindowExt(cx: Int, cy: Int) {
        iPtCanvas.setWindowExt(cx, cy)
    }

    fun setViewportExt(cx: Int, cy: Int) {
        iPtCanvas.setViewportExt(cx, cy)
    }

    fun getCaretPos(point: Point) {
        iPtCanvas.getCaretPos(point)
    }

    fun getCaretSize(int: IntArray) {
        iPtCanvas.getCaretSize(int)
    }

    // Convert the device coordinate to the logical coordinate.
    fun dpToLPPoint(point: Point) {
        iPtCanvas.dPtoLP(point)
    }

    // Convert the logical coordinate to the device coordinate.
    fun lPtoDPPoint(point: Point) {
        iPtCanvas.lPtoDP(point)
    }

    // Convert the logical coordinate to the device coordinate.
    fun lPtoDPRect(rect: Rect) {
        iPtCanvas.lPtoDP(rect)
    }

    // Convert the device coordinate to the logical coordinate.
    fun dPtoLPRect(rect: Rect) {
        iPtCanvas.dPtoLP(rect)
    }

    internal fun invalidateRect(rect: Rect) {
        iPtCanvas.invalidateRect(rect)
    }
}

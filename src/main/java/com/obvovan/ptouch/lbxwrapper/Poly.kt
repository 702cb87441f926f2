/*
 * Wraps a core polygon object and exposes its shape, its points, its pen width and handle
 * hit-testing. The wrapper `Shape` enum and `PolyStyle` are both mapped onto the core shape, and
 * each has its own fallback when the core value is not recognised. `setHandle` converts a screen
 * point into layout coordinates and hit-tests it against the object's handles. It stores the
 * handle that was hit and the point, so `getHandle` can return them later. The setters push their
 * changes to the core object, then refresh the properties or draw settings.
 */
package com.obvovan.ptouch.lbxwrapper

import android.graphics.Point
import android.util.Log
import com.obvovan.pns.lbxcore.ILbx
import com.obvovan.pns.lbxcore.IPolyObj
import com.obvovan.pns.lbxcore.IPtObj

class Poly(val iPolyObj: IPolyObj, iLbx: ILbx) : LbxObject(iPolyObj, iLbx) {

    private val TAG = "Poly"
    enum class Shape(internal val coreValue: IPolyObj.Shape) {
        POLYGON(IPolyObj.Shape.POLYGON),
        POLYLINE(IPolyObj.Shape.POLYLINE),
        LINE(IPolyObj.Shape.LINE);
        companion object {
            /**
             * Linear search over the three entries. Returns null when no entry wraps the given
             * core shape.
             */
            fun valueOf(coreValue: IPolyObj.Shape) : Shape? {
                for (shape in values()) {
                    if (shape.coreValue == coreValue) {
                        return shape
                    }
                }
                return null
            }
        }
    }

    /**
     * Index from the last hit test. It stays -1 until `setHandle` runs.
     */
    private var handle = -1
    private var basePoint = Point()

    init {
        iPolyObj.getShape()
    }

    fun getHandle(): Int {
        return handle
    }

    val pointNum: Int
        get() = iPolyObj.getPointCount()

    fun setHandle(canvas: LbxCanvas, point: Point, scaleNum: Float) {
        canvas.dpToLPPoint(point)
        // The handle size grows by 6 and shrinks as the zoom `scaleNum` grows. For example, size
        // 10 at scale 2 gives 30.
        val handleSize = Point(
                Math.round(iLbx.getHandleSize()[0] * 6 / scaleNum),
                Math.round(iLbx.getHandleSize()[1] * 6 / scaleNum))
        handle = iPtObj.hitTest(point, canvas.iPtCanvas, handleSize.x, handleSize.y, IPtObj.SelectMode.SELECTED)
        basePoint = point
    }

    fun addPoint(point: Point) {
        iPolyObj.addPoint(point, false)
        updateProperties()
    }

    fun getPoint(index: Int): Point {
        return iPolyObj.getPoint(index)
    }

    /**
     * Seeds the polygon with two points at opposite corners of its current bounds. The bounds are
     * then reassigned so they match the new points.
     */
    internal fun initialize() {
        val objRect = this.objRect
        iPolyObj.addPoint(Point(objRect.left, objRect.top), false)
        iPolyObj.addPoint(Point(objRect.right, objRect.bottom), false)
        this.objRect = objRect
    }

    var polyStyle: PolyStyle
        get() = when (iPolyObj.getShape()) {
            IPolyObj.Shape.POLYGON -> PolyStyle.Polygon
            IPolyObj.Shape.POLYLINE -> PolyStyle.Polyline
            IPolyObj.Shape.LINE -> PolyStyle.Line
            else -> PolyStyle.Polygon
        }
        set(polyStyle) = iPolyObj.setShape(polyStyle.ordinal)

    var shape: Shape
        get() = Shape.valueOf(iPolyObj.getShape()) ?: Shape.LINE
        set(shape) {
            iPolyObj.setShape(shape.coreValue)
            updateProperties()
        }
    var width: Int
        get() = drawProperty.penWidth
        set(_width) {
            // Only widths that match some `WidthType` are applied. Anything else is logged and
            // ignored.
            val types = WidthType.values()
            for (type in types)
                if (type.getWidth() == _width) {
                    drawProperty.penWidth = _width
                    iPtObj.setDrawProperties(drawProperty)
                    return
                }
            Log.e(TAG, "Width did NOT update because of invalid value")
        }
}

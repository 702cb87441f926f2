/*
 * Adapts a rectangle-type label object to the wrapper's RectStyle and pen-width model. It
 * translates between IRectObj.Shape values and RectStyle in both directions, and checks widths
 * against WidthType before writing them to the object's draw properties.
 */
package com.obvovan.pns.lbxcore

import android.util.Log
import com.obvovan.ptouch.lbxwrapper.LbxObject
import com.obvovan.ptouch.lbxwrapper.RectStyle
import com.obvovan.ptouch.lbxwrapper.WidthType

class Rectangle
(
    val iRectObj : IRectObj,
    iLbx: ILbx
) : LbxObject(iRectObj, iLbx)
{
    private val TAG = "Rectangle"

    init {
        iRectObj.shape
    }

    var rectStyle : RectStyle
        get() : RectStyle {
            val shape = iRectObj.shape

            // Any shape other than the three listed ones reads back as Ellipse, so the getter
            // always returns a style.
            return when (shape) {
                IRectObj.Shape.ELLIPSE -> RectStyle.Ellipse
                IRectObj.Shape.RECTANGLE -> RectStyle.Rectangle
                IRectObj.Shape.ROUND_RECTANGLE -> RectStyle.RoundRectangle
                else -> RectStyle.Ellipse
            }
        }
        set(_rectStyle) {
            when (_rectStyle) {
                RectStyle.Ellipse -> iRectObj.shape = IRectObj.Shape.ELLIPSE
                RectStyle.Rectangle -> iRectObj.shape = IRectObj.Shape.RECTANGLE
                RectStyle.RoundRectangle -> iRectObj.shape = IRectObj.Shape.ROUND_RECTANGLE
            }
        }


    var width : Int
        get() : Int =
            drawProperty.penWidth
        set(_penWidth) {
            // A width is accepted only if it equals some WidthType's width. If no entry matches,
            // nothing is written and only an error is logged.
            val widthType = WidthType.values()
            var isValid = false
            for (wt in widthType) {
                if (wt.width == _penWidth) {
                    drawProperty.penWidth = _penWidth
                    iPtObj.drawProperties = drawProperty
                    isValid = true
                }
            }
            if (!isValid) {
                Log.e(TAG, "Width did NOT update because of invalid value")
            }
        }


}

/*
 * Maps an object's rotation angle to a label direction and keeps a positive contents ID in the
 * object's name data.
 */
package com.obvovan.ptouch.designandprint2.extension

import com.obvovan.ptouch.designandprint2.model.LabelDirection
import com.obvovan.ptouch.lbxwrapper.Angle
import com.obvovan.ptouch.lbxwrapper.LbxObject
import com.obvovan.ptouch.lbxwrapper.Text

var LbxObject.orientation: LabelDirection
    get() = when (angle) {
        Angle.ANGLE_270 -> LabelDirection.Vertical
        Angle.ANGLE_0, Angle.ANGLE_90, Angle.ANGLE_180 -> LabelDirection.Horizontal
    }
    set(value) {
        angle = value.angle
        // Only Text objects also get their vertical-text flag set.
        if (this is Text) {
            this.isVertical = value.textIsVertical
        }
    }

private const val contentsIDKey = "contents_id"
var LbxObject.contentsID: Int?
    get() = ((getObjectNameValue(contentsIDKey) as Int?) ?: -1)
        .takeIf { it > 0 }
    set(value) {
        setObjectNameValue(contentsIDKey, value)
    }

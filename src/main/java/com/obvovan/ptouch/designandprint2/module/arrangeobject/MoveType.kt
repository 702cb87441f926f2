/*
 * Pairs each direction with its z-order operation and the index step used to find the neighbouring
 * object.
 */
package com.obvovan.ptouch.designandprint2.module.arrangeobject

import com.obvovan.ptouch.lbxwrapper.LayoutZOrder

internal enum class MoveType(
    var coreOeration: LayoutZOrder,
    var nextObjectIndexOffset: Int
) {
    Left(LayoutZOrder.MoveBackward, -1),
    Right(LayoutZOrder.MoveForward, 1)
}

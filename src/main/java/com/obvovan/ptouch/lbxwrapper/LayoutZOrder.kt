/*
 * The stacking moves a layout can ask for, each carrying the core ZOrder command it is sent as.
 */
package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.ILbx

enum class LayoutZOrder(internal val moveZOrder: ILbx.ZOrder) {
    MoveForward(ILbx.ZOrder.MOVE_FORWARD),
    MoveBackward(ILbx.ZOrder.MOVE_BACKWARD),
    MoveToFront(ILbx.ZOrder.MOVE_TO_FRONT),
    MoveToBack(ILbx.ZOrder.MOVE_TO_BACK)
}

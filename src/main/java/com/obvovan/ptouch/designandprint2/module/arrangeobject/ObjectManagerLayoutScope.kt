/*
 * Adds ObjectManager extensions that step an object through z-order until it passes the outermost
 * of a set of target objects, and that find the neighbour of an object in objectList.
 */
package com.obvovan.ptouch.designandprint2.module.arrangeobject

import com.obvovan.ptouch.lbxwrapper.LbxObject
import com.obvovan.ptouch.lbxwrapper.ObjectManager

internal interface ObjectManagerLayoutScope {

    fun ObjectManager.moveZOrder(
        obj: LbxObject,
        moveType: MoveType,
        targetList: List<LbxObject>
    ) {
        // Left picks the target with the lowest z-order and Right the one with the highest, and an
        // empty targetList returns without moving anything.
        val nearestObj = when (moveType) {
            MoveType.Left -> targetList.maxByOrNull { -getZOrder(it) }
            MoveType.Right -> targetList.maxByOrNull { getZOrder(it) }
        } ?: return
        // The object moves one step at a time, for example from order 5 with a Left target at 2
        // until its order is 2 or less, and the loop stops early if no further step is allowed.
        while (isNeededMoveZOrder(
                getZOrder(obj),
                getZOrder(nearestObj),
                moveType
            )
        ) {
            if (canMoveZOrder(
                    moveType.coreOeration,
                    arrayOf(obj)
                )
            ) {
                moveZOrder(
                    moveType.coreOeration,
                    arrayOf(obj)
                )
            } else {
                break
            }
        }
    }

    fun ObjectManager.nextObject(obj: LbxObject, moveType: MoveType): LbxObject? {
        // The offset is subtracted, so Right looks at the previous index and Left at the next one.
        val i = objectList.indexOf(obj) - moveType.nextObjectIndexOffset
        return if ((i >= 0) && (i < objectList.size)) {
            objectList[i]
        } else {
            null
        }
    }

    private fun isNeededMoveZOrder(
        currentOrder: Int,
        nextOrder: Int,
        moveType: MoveType
    ): Boolean {
        // Equal orders mean no move is needed.
        return if (currentOrder == nextOrder) {
            false
        } else {
            when (moveType) {
                MoveType.Left -> nextOrder < currentOrder
                MoveType.Right -> nextOrder > currentOrder
            }
        }
    }
}

/*
 * Groups the object, paper, layout and database managers built over one ILbx handle and acts as
 * their LayoutMediator, refreshing object properties and spacing out copied objects. Declaration
 * order matters, since layoutManager takes objectManager and paper, and databaseManager takes
 * objectManager.
 */
package com.obvovan.ptouch.lbxwrapper

import android.graphics.Point

import com.obvovan.pns.lbxcore.ILbx

class Sheet(val iLbx: ILbx) : LayoutMediator {
    val objectManager: ObjectManager = ObjectManager(this, iLbx)
    val paper: Paper = Paper(this, iLbx)
    val layoutManager : LayoutManager = LayoutManager(objectManager, paper, iLbx)
    val databaseManager : DatabaseManager = DatabaseManager(iLbx, objectManager)

    override fun updatePosProperty() {
        for (obj in objectManager.objectList) {
            obj.updateProperties()
        }
    }

    override fun putCopyingPosition(obj: LbxObject) {
        val newPos: Point = obj.position
        // Shift diagonally until no other object occupies the same position
        while (objectManager.objectList.filter {
                it != obj
            }.any {
                it.position.x == newPos.x && it.position.y == newPos.y
            }) {
            // Example: with another object at (100, 100), a copy placed at (100, 100) moves to
            // (150, 150) and is checked again against all the others.
            newPos.x += CopiedObjectMargin
            newPos.y += CopiedObjectMargin
        }
        obj.position = newPos
    }

    companion object {
        const val CopiedObjectMargin = 50
    }
}

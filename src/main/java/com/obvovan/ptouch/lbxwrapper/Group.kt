/*
 * Wraps a core group object so callers can list, group and ungroup its members as LbxObject
 * wrappers. Each operation goes through the ObjectManager held by weak reference. That manager
 * builds the wrappers and supplies z-order. After a successful group or ungroup it is rebuilt with
 * initObjects before wrappers are looked up again. If the reference is null or cleared, the
 * methods return empty results or do nothing.
 */
package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.IGrpObj
import com.obvovan.pns.lbxcore.ILbx
import com.obvovan.pns.lbxcore.IPtObj
import java.lang.ref.WeakReference

class Group(val iGrpObj: IGrpObj, iLbx: ILbx, val objectManager: WeakReference<ObjectManager>?): LbxObject(iGrpObj, iLbx) {
    fun getObjects(): List<LbxObject> {
        val list = mutableListOf<LbxObject>()
        val objects = iGrpObj.getObjects()
        for(obj in objects) {
            // Each child is passed to createObject on every call. A null result or a missing
            // manager skips that child, so the list can be shorter than the core's.
            val lbxObject = objectManager?.get()?.createObject(obj)
            if(lbxObject != null) {
                list.add(lbxObject)
            }
        }
        return list
    }

    fun group(list: List<LbxObject>) {
        val objectManager = objectManager?.get() ?: return
        // Sorting by z-order hands the core its members in stacking order, whatever order the
        // caller listed them in.
        val sortedObjects = list.sortedBy { objectManager.getZOrder(it) }
        val objectList = sortedObjects.map { it.iPtObj }
        val result = iGrpObj.group(ArrayList(objectList))
        if(result) {
            // initObjects runs before the size and property refresh so the manager's list reflects
            // the new grouping; on a false result nothing is refreshed.
            objectManager.initObjects()
            updateSize()
            updateProperties()
        }
    }

    fun ungroup(): List<LbxObject> {
        val ungroupedObjects = arrayListOf<IPtObj>()
        iGrpObj.ungroup(ungroupedObjects)
        if(ungroupedObjects.isEmpty()) {
            return listOf()
        }
        // The manager's list is rebuilt first so extractObject can find wrappers for the members
        // the core just released.
        objectManager?.get()?.initObjects()
        val ungroupedObjectList = objectList(ungroupedObjects)
        ungroupedObjectList.forEach { obj ->
            obj.updateProperties()
        }
        return ungroupedObjectList
    }

    fun updateSize() {
        iGrpObj.updateSize()
    }

    private fun objectList(coreObjectList: ArrayList<IPtObj>): List<LbxObject> {
        val lbxObjects = mutableListOf<LbxObject>()
        for(iPtObj in coreObjectList) {
            val lbxObject = extractObject(iPtObj)
            lbxObject?.let {addObject->
                lbxObjects.add(addObject)
            }
        }
        return lbxObjects
    }

    private fun extractObject(target: IPtObj): LbxObject? {
        val objectManager = objectManager?.get() ?: return null
        val objectList = objectManager.objectList
        // Matching is by core-object equality; a member with no wrapper yields null and objectList
        // drops it.
        return objectList.firstOrNull { it.iPtObj == target }
    }

    override fun isExpandable(): Boolean {
        return if(isResizable()) {
            // A group with no children is never expandable, because any on an empty list is false.
            getObjects().any { it.isExpandable() }
        } else {
            false
        }
    }

    override fun isContractible(): Boolean {
        return if(isResizable()) {
            // A group with no children counts as contractible, because all on an empty list is
            // true.
            getObjects().all { it.isContractible() }
        } else {
            false
        }
    }
}

/*
 * Wraps a table object so callers can read and change its row and column counts and sizing flags,
 * and find cells and the objects inside them. A TableProperties snapshot is filled when the table
 * is built and refilled by updateProperties. Each property setter changes one field, writes the
 * whole snapshot back, then reads it again. Cell lookups are wrapped in TableCell, and objects
 * that are found are turned into wrappers by the ObjectManager.
 */
package com.obvovan.ptouch.lbxwrapper

import android.graphics.Point
import com.obvovan.pns.lbxcore.ILbx
import com.obvovan.pns.lbxcore.ITableObj
import com.obvovan.pns.lbxcore.TableProperties

open class Table(
    val iTableObj: ITableObj,
    iLbx: ILbx,
    private val manager: ObjectManager
) : LbxObject(iTableObj, iLbx) {

    /**
     * Every getter reads this cached copy, so it goes stale if the table changes without
     * updateProperties being called.
     */
    private val tableProperties = TableProperties()
    var selectedCells = listOf<TableCell>()
        set

    init {
        iTableObj.getProperties(tableProperties)
    }

    override fun updateProperties() {
        super.updateProperties()
        iTableObj.getProperties(tableProperties)
    }

    private fun reflectPropertyModification() {
        // Reading again after the write keeps the cache equal to the values the table actually
        // kept.
        iTableObj.setProperties(tableProperties)
        updateProperties()
    }

    var rowNumber: Int
        get() = tableProperties.sizeY
        set(value) {
            tableProperties.sizeY = value
            reflectPropertyModification()
        }

    var columnNumber: Int
        get() = tableProperties.sizeX
        set(value) {
            tableProperties.sizeX = value
            reflectPropertyModification()
        }

    var autoSize: Boolean
        get() = tableProperties.autoSize
        set(value) {
            tableProperties.autoSize = value
            reflectPropertyModification()
        }

    var keepSize: Boolean
        get() = tableProperties.keepSize
        set(value) {
            tableProperties.keepSize = value
            reflectPropertyModification()
        }

    fun updateSize() {
        iTableObj.updateSize(0)
        // Refills the cache so the getters report the size after the update.
        updateProperties()
    }

    fun getAllCells(): List<TableCell> {
        val list = mutableListOf<TableCell>()
        // A 2-row, 3-column table gives at most 6 cells, in row order; a count of 0 gives an empty
        // list, and addresses that return no cell are skipped.
        for (y in 1..rowNumber) {
            for (x in 1..columnNumber) {
                cellAt(y, x)?.let { list.add(it) }
            }
        }
        return list
    }

    // Rows and columns start at 1; the cell address is passed as Point(column, row).
    fun cellAt(row: Int, column: Int, combinedCell: Boolean = true): TableCell? {
        val cell = iTableObj.getCellfromAdr(Point(column, row), combinedCell) ?: return null
        return TableCell(cell, this)
    }

    fun cellAt(point: Point): TableCell? {
        // Here the point is a position, tested against the inside of cells, not a cell address.
        val cell = iTableObj.getCellAt(point, ITableObj.CellSide.INSIDE) ?: return null
        return TableCell(cell, this)
    }

    fun objectAt(point: Point): LbxObject? {
        val obj = iTableObj.getObjAt(point, ITableObj.CellSide.INSIDE) ?: return null
        return manager.createObject(obj)
    }

    fun objectAt(row: Int, column: Int): LbxObject? {
        val cell = cellAt(row, column) ?: return null
        // Goes from the row and column to the cell, then to its handle, and then to the object.
        val obj = iTableObj.getObject(cell.handle) ?: return null
        return manager.createObject(obj)
    }
}

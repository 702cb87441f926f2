/*
 * Exposes one table cell's address and handle, and finds its object through the table, using
 * address.y as the row and address.x as the column.
 */
package com.obvovan.ptouch.lbxwrapper

import android.graphics.Point
import com.obvovan.pns.lbxcore.ITableCell

class TableCell(private val iTableCell: ITableCell, private val table: Table) {

    val address: Point
        get() = iTableCell.address
    val handle: Int
        get() = table.iTableObj.adrToHandle(address)

    fun getLbxObject(): LbxObject? {
        return table.objectAt(address.y, address.x)
    }
}

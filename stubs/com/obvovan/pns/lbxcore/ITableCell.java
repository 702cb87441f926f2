// Plain stand-in for the native label engine (a renderer that can't be had here): one cell address of a table.
package com.obvovan.pns.lbxcore;

import android.graphics.Point;

public class ITableCell {
    final Point address;

    ITableCell(Point address) { this.address = new Point(address); }

    public Point getAddress() { return new Point(address); }
}

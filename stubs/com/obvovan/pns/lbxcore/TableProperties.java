// Plain stand-in for the native label engine (a renderer that can't be had here): a table's size.
package com.obvovan.pns.lbxcore;

public class TableProperties {
    public int sizeX = 1, sizeY = 1;
    public boolean autoSize, keepSize;
}

// Plain stand-in for the native label engine (a renderer that can't be had here): an object's pen and brush (colours as 0xRRGGBB).
package com.obvovan.pns.lbxcore;

public class DrawProperties {
    public int penWidth = 10;
    public int penColor, brushColor, backColor = 0xFFFFFF;
    public int fillMethod, brushHatch;

    DrawProperties copy() {
        DrawProperties d = new DrawProperties();
        d.penWidth = penWidth; d.penColor = penColor; d.brushColor = brushColor; d.backColor = backColor;
        d.fillMethod = fillMethod; d.brushHatch = brushHatch;
        return d;
    }
}

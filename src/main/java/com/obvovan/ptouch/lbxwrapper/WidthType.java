/*
 * Fixed pen widths, each twice the one before; at 720 units per inch, Normal's 10 is one
 * seventy-second of an inch.
 */
package com.obvovan.ptouch.lbxwrapper;

/**
 * Pen widths the line and shape objects accept, in core units (720 per inch).
 */
public enum WidthType {
    Thin(5),
    Normal(10),
    Medium(20),
    Thick(40),
    ExtraThick(80);

    private final int width;

    WidthType(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}

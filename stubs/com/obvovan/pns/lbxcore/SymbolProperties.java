// Plain stand-in for the native label engine (a renderer that can't be had here): a symbol object's font and glyph index.
package com.obvovan.pns.lbxcore;

public class SymbolProperties {
    public String fontName = "";
    public int index;
}

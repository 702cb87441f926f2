// Plain stand-in for the native label engine (a renderer that can't be had here): a text object's layout.
package com.obvovan.pns.lbxcore;

public class TextProperties {
    public enum TextVAlign { TOP, VERTICAL_CENTER, BOTTOM }
    public enum TextHAlign { LEFT, CENTER, RIGHT, JUSTIFY, EQUAL }
    public enum TextControl { AUTOLEN, FIXEDFRAME }
    public boolean vertical;
    public TextVAlign vAlign = TextVAlign.VERTICAL_CENTER;
    public TextHAlign hAlign = TextHAlign.LEFT;
    public int charSpace, lineSpace;
    public TextControl control = TextControl.AUTOLEN;
}

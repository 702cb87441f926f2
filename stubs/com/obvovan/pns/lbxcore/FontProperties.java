// Plain stand-in for the native label engine (a renderer that can't be had here): a text object's font, sizes in tenths of a point.
package com.obvovan.pns.lbxcore;

public class FontProperties {
    public enum FontEffect { NO_EFFECT, SHADOW_LIGHT, SHADOW, HORIZONTAL, OUTLINE, SURROUND, FRAMEOUT, REVERSAL }
    public String fontName = "";
    public boolean bold, italic;
    public int fontSize = 100;
    public FontEffect effect = FontEffect.NO_EFFECT;
    public int colorR, colorG, colorB;
}

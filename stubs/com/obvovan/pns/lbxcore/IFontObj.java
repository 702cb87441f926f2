// Plain stand-in for the native label engine (a renderer that can't be had here): what text and
// date/time objects share: font, text layout, the frame that follows the text (AUTOLEN) or the
// text that shrinks into its frame (FIXEDFRAME), and their label.xml elements.
package com.obvovan.pns.lbxcore;

import android.graphics.Rect;

import java.util.Map;

public abstract class IFontObj extends IPtObj {
    final FontProperties font = new FontProperties();
    final TextProperties text = new TextProperties();

    IFontObj(String className, ILbx owner) {
        super(className, owner);
        font.fontName = owner == null ? EngineFonts.SYSTEM_FONT : owner.getDefaultSystemFont();
    }

    abstract String content();

    public void getFontProperties(FontProperties out) {
        out.fontName = font.fontName; out.bold = font.bold; out.italic = font.italic; out.fontSize = font.fontSize;
        out.effect = font.effect; out.colorR = font.colorR; out.colorG = font.colorG; out.colorB = font.colorB;
    }

    public void setFontProperties(FontProperties in) { getFontPropertiesInto(in); relayout(); }

    private void getFontPropertiesInto(FontProperties in) {
        font.fontName = in.fontName; font.bold = in.bold; font.italic = in.italic; font.fontSize = in.fontSize;
        font.effect = in.effect; font.colorR = in.colorR; font.colorG = in.colorG; font.colorB = in.colorB;
    }

    public void getTextProperties(TextProperties out) {
        out.vertical = text.vertical; out.vAlign = text.vAlign; out.hAlign = text.hAlign;
        out.charSpace = text.charSpace; out.lineSpace = text.lineSpace; out.control = text.control;
    }

    public void setFontName(String name) { font.fontName = name; relayout(); }

    public void setFontStyle(boolean bold, boolean italic) { font.bold = bold; font.italic = italic; relayout(); }

    public void setFontSize(int tenths) { if (tenths > 0) { font.fontSize = tenths; relayout(); } }

    public void setFontEffect(FontProperties.FontEffect effect) { font.effect = effect; changed(); }

    public void setTextVertical(boolean vertical) { text.vertical = vertical; relayout(); }

    public void setTextHAlign(TextProperties.TextHAlign align) { text.hAlign = align; changed(); }

    public void setTextVAlign(TextProperties.TextVAlign align) { text.vAlign = align; changed(); }

    public void setTextControl(TextProperties.TextControl control) { text.control = control; relayout(); }

    public void setTextCharSpace(int space) { text.charSpace = space; relayout(); }

    public void setTextLineSpace(int space) { text.lineSpace = space; relayout(); }

    /** Size of the laid-out text, in core units, at a font size in tenths of a point (one point is 10 units). */
    Rect measure(int tenths) {
        String[] lines = content().split("\r\n|\r|\n", -1);
        int longest = 0;
        for (String l : lines) longest = Math.max(longest, l.length());
        int along = Math.max(1, longest) * (tenths * 3 / 5 + text.charSpace);
        int across = lines.length * (tenths * 6 / 5 + text.lineSpace);
        return text.vertical ? new Rect(0, 0, across, along) : new Rect(0, 0, along, across);
    }

    /** The size drawn: the set size, or under FIXEDFRAME the largest that fits the frame. */
    public int getRealFontSize() {
        if (text.control != TextProperties.TextControl.FIXEDFRAME) return font.fontSize;
        int size = font.fontSize;
        while (size > 10) {
            Rect m = measure(size);
            if (m.width() <= pos.width() && m.height() <= pos.height()) break;
            size -= 5;
        }
        return size;
    }

    void relayout() {
        if (text.control == TextProperties.TextControl.AUTOLEN) {
            Rect m = measure(font.fontSize);
            pos.right = pos.left + m.width();
            pos.bottom = pos.top + m.height();
        }
        changed();
    }

    int textColor() { return (font.colorR << 16) | (font.colorG << 8) | font.colorB; }

    @Override void paint(LbxPainter p, int flags) {
        super.paint(p, flags);
        boolean reversal = font.effect == FontProperties.FontEffect.REVERSAL;
        if (reversal) p.fill(pos, textColor());
        p.text(pos, shown(flags), getRealFontSize(), text.vertical, reversal ? 0xFFFFFF : textColor());
    }

    String shown(int flags) { return content(); }

    @Override void save(LbxXml node, Map<String, byte[]> files) {
        super.save(node, files);
        node.add("text:textStyle").put("orgPoint", LbxXml.pt(font.fontSize));
        node.add("text:logFont").put("name", font.fontName).put("italic", font.italic).put("weight", font.bold ? 700 : 400);
        LbxXml.dump(node.add("text:fontExt").put("size", LbxXml.pt(font.fontSize)), font);
        LbxXml.dump(node.add("text:textControl"), text);
        node.add("text:stringItem").put("charLen", content().length());
        node.add("pt:data").text = content();
    }

    @Override void load(LbxXml node, Map<String, byte[]> files) {
        super.load(node, files);
        LbxXml.fill(node.child("text:fontExt"), font);
        LbxXml.fill(node.child("text:textControl"), text);
        LbxXml logFont = node.child("text:logFont");
        if (logFont != null) {
            font.fontName = logFont.get("name", font.fontName);
            font.italic = Boolean.parseBoolean(logFont.get("italic", String.valueOf(font.italic)));
            font.bold = logFont.getInt("weight", 400) >= 600;
        }
        LbxXml ext = node.child("text:fontExt");
        if (ext != null) font.fontSize = LbxXml.units(ext.attrs.get("size"), font.fontSize);
    }
}

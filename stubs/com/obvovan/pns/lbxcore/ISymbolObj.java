// Plain stand-in for the native label engine (a renderer that can't be had here): a symbol (one glyph of a symbol font, drawn as a filled cell).
package com.obvovan.pns.lbxcore;

import android.graphics.Rect;

import java.util.Map;

public class ISymbolObj extends IPtObj {
    /** Codes in label.xml are 0xE000 plus the glyph's character code, index 0 being 0x21. */
    static final int CODE_BASE = 0xE000 + 0x21;
    final SymbolProperties props = new SymbolProperties();

    ISymbolObj(ILbx owner) {
        super("Symbol", owner);
        java.util.List<String> fonts = EngineFonts.families(true);
        if (!fonts.isEmpty()) props.fontName = fonts.get(0);
        initSize();
    }

    public void initSize() { pos.right = pos.left + 360; pos.bottom = pos.top + 360; changed(); }

    public void getProperties(SymbolProperties out) { out.fontName = props.fontName; out.index = props.index; }

    public void setProperties(SymbolProperties in) { props.fontName = in.fontName; props.index = in.index; changed(); }

    public void drawPart(IPtCanvas canvas, Rect rect, String font, int index) {
        LbxPainter.drawPart(canvas, rect, (p, logical) -> glyph(p, logical, index));
    }

    /** A plain glyph: a filled square holed by a pattern taken from the glyph index. */
    static void glyph(LbxPainter p, Rect r, int index) {
        Rect in = new Rect(r);
        in.inset(r.width() / 8, r.height() / 8);
        p.fill(in, 0);
        int cells = 3, cw = in.width() / cells, ch = in.height() / cells;
        for (int i = 0; i < cells * cells; i++) {
            if (((index + 1) >> (i % 8) & 1) == 0) continue;
            p.fill(new Rect(in.left + (i % cells) * cw + cw / 4, in.top + (i / cells) * ch + ch / 4,
                    in.left + (i % cells) * cw + cw * 3 / 4, in.top + (i / cells) * ch + ch * 3 / 4), 0xFFFFFF);
        }
    }

    @Override void paint(LbxPainter p, int flags) { super.paint(p, flags); glyph(p, pos, props.index); }

    @Override String element() { return "draw:symbol"; }

    @Override void save(LbxXml node, Map<String, byte[]> files) {
        super.save(node, files);
        node.add("draw:symbolStyle").put("code", CODE_BASE + props.index).put("fontName", props.fontName);
    }

    @Override void load(LbxXml node, Map<String, byte[]> files) {
        super.load(node, files);
        LbxXml style = node.child("draw:symbolStyle");
        if (style == null) return;
        props.fontName = style.get("fontName", props.fontName);
        props.index = Math.max(0, style.getInt("code", CODE_BASE) - CODE_BASE);
    }
}

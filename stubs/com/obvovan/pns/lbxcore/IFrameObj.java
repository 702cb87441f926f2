// Plain stand-in for the native label engine (a renderer that can't be had here): a frame: each style of a category draws plainly as 1-3 nested outlines whose pen width grows with the style.
package com.obvovan.pns.lbxcore;

import android.graphics.Rect;
import android.util.Size;

import java.util.Map;

public class IFrameObj extends IPtObj {
    static final int STYLES = 9;
    final FrameProperties props = new FrameProperties();

    IFrameObj(ILbx owner) { super("Frame", owner); }

    public void getProperties(FrameProperties out) { out.category = props.category; out.style = props.style; out.stretchCenterOnly = props.stretchCenterOnly; }

    public void setProperties(FrameProperties in) { props.category = in.category; props.style = in.style; props.stretchCenterOnly = in.stretchCenterOnly; changed(); }

    public int getMaxIndex(FrameProperties.FrameCategory category) { return STYLES - 1; }

    static int border(FrameProperties.FrameCategory category, int style) { return 10 * (1 + category.ordinal() % 3) * (1 + style % 3); }

    public Rect getInsideRect(boolean logical) {
        Rect r = new Rect(pos);
        int b = border(props.category, props.style);
        r.inset(Math.min(b, r.width() / 2), Math.min(b, r.height() / 2));
        return r;
    }

    public Size getBasicSize(FrameProperties.FrameCategory category, int style) {
        int b = border(category, style);
        return new Size(b * 4, b * 4);
    }

    static void outline(LbxPainter p, Rect r, FrameProperties.FrameCategory category, int style) {
        int b = border(category, style), lines = 1 + style / 3;
        for (int i = 0; i < lines; i++) {
            Rect in = new Rect(r);
            in.inset(i * b / lines, i * b / lines);
            p.stroke(in, Math.max(1, b / lines / 2), 0);
        }
    }

    public void drawPart(IPtCanvas canvas, Rect rect, FrameProperties.FrameCategory category, int style) {
        LbxPainter.drawPart(canvas, rect, (p, logical) -> outline(p, logical, category, style));
    }

    @Override void paint(LbxPainter p, int flags) { super.paint(p, flags); outline(p, pos, props.category, props.style); }

    @Override String element() { return "draw:frame"; }

    @Override void save(LbxXml node, Map<String, byte[]> files) { super.save(node, files); LbxXml.dump(node.add("draw:frameStyle"), props); }

    @Override void load(LbxXml node, Map<String, byte[]> files) {
        super.load(node, files);
        LbxXml.fill(node.child("draw:frameStyle"), props);
    }
}

// Plain stand-in for the native label engine (a renderer that can't be had here): a rectangle, rounded rectangle or ellipse, drawn as its box.
package com.obvovan.pns.lbxcore;

import java.util.Map;

public class IRectObj extends IPtObj {
    public enum Shape { ELLIPSE, RECTANGLE, ROUND_RECTANGLE }
    Shape shape = Shape.RECTANGLE;

    IRectObj(ILbx owner) { super("Rect", owner); }

    public Shape getShape() { return shape; }

    public void setShape(Shape s) { shape = s; changed(); }

    @Override boolean drawsOutline() { return true; }

    @Override void save(LbxXml node, Map<String, byte[]> files) { super.save(node, files); node.add("draw:rectStyle").put("shape", shape.name()); }

    @Override void load(LbxXml node, Map<String, byte[]> files) {
        super.load(node, files);
        LbxXml s = node.child("draw:rectStyle");
        if (s != null) shape = Shape.valueOf(s.get("shape", "RECTANGLE"));
    }
}

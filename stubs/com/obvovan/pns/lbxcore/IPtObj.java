// Plain stand-in for the native label engine (a renderer that can't be had here): one object of
// the in-memory label document (position in core units, rotation, pen and brush, name, locks,
// merge link), drawn as its outline, and kept in label.xml as an element of its own.
package com.obvovan.pns.lbxcore;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.Map;

public class IPtObj {
    public enum ObjectType { TEXT, BARCODE, SYMBOL, BITMAP, DATE_TIME, FRAME, POLY, RECT, CABLE, CLIPART, GROUP, TABLE }
    public enum SelectMode { SELECTED }

    final String className;
    final Rect pos = new Rect(0, 0, 720, 240);
    int angle;
    DrawProperties draw = new DrawProperties();
    final ObjProperties obj = new ObjProperties();
    ILbx owner;

    IPtObj(String className, ILbx owner) {
        this.className = className;
        this.owner = owner;
    }

    public String getClassName() { return className; }

    public DrawProperties getDrawProperties() { return draw.copy(); }

    public void setDrawProperties(DrawProperties d) { draw = d.copy(); changed(); }

    public void getPosProperties(PosProperties out) { out.pos = new Rect(pos); out.angle = angle; }

    public void moveToPosition(Rect r) {
        pos.set(r);
        pos.sort();
        changed();
    }

    /** Quarter turns swap width and height about the centre. */
    public void setAngle(int degrees) {
        if (((degrees - angle) / 90) % 2 != 0) {
            int cx = pos.centerX(), cy = pos.centerY(), hw = pos.height() / 2, hh = pos.width() / 2;
            pos.set(cx - hw, cy - hh, cx - hw + pos.height(), cy - hh + pos.width());
        }
        angle = ((degrees % 360) + 360) % 360;
        changed();
    }

    public void getObjProperties(ObjProperties out) {
        out.name = obj.name; out.moveLocked = obj.moveLocked; out.editLocked = obj.editLocked;
        out.mergeField = obj.mergeField; out.recordOffset = obj.recordOffset; out.attributeId = obj.attributeId; out.linkState = obj.linkState;
    }

    public void setObjProperties(ObjProperties in) {
        obj.name = in.name; obj.moveLocked = in.moveLocked; obj.editLocked = in.editLocked;
        obj.mergeField = in.mergeField; obj.recordOffset = in.recordOffset; obj.attributeId = in.attributeId; obj.linkState = in.linkState;
        changed();
    }

    /** 1 when the point lies on the object, its box widened by the handle size; 0 otherwise. */
    public int hitTest(Point p, IPtCanvas canvas, int handleWidth, int handleHeight, SelectMode mode) {
        Rect r = new Rect(pos);
        r.inset(-handleWidth / 2, -handleHeight / 2);
        return r.contains(p.x, p.y) ? 1 : 0;
    }

    void changed() { if (owner != null) owner.modified = true; }

    /** Units per core unit of the sheet are 1; subclasses draw their content over the frame. */
    void paint(LbxPainter p, int flags) {
        if ((draw.fillMethod & 1) != 0) p.fill(pos, draw.backColor);
        if ((flags & ILbx.DrawFlag.FRAME.Value()) != 0 || drawsOutline()) p.stroke(pos, draw.penWidth, draw.penColor);
    }

    boolean drawsOutline() { return false; }

    String element() { return "pt:" + className; }

    void save(LbxXml node, Map<String, byte[]> files) {
        LbxXml style = node.add("pt:objectStyle").put("x", LbxXml.pt(pos.left)).put("y", LbxXml.pt(pos.top))
                .put("width", LbxXml.pt(pos.width())).put("height", LbxXml.pt(pos.height())).put("angle", angle);
        LbxXml.dump(style, obj);
        LbxXml.dump(node.add("pt:drawStyle"), draw);
    }

    void load(LbxXml node, Map<String, byte[]> files) {
        LbxXml style = node.child("pt:objectStyle");
        if (style != null) {
            int x = LbxXml.units(style.attrs.get("x"), 0), y = LbxXml.units(style.attrs.get("y"), 0);
            pos.set(x, y, x + LbxXml.units(style.attrs.get("width"), 0), y + LbxXml.units(style.attrs.get("height"), 0));
            angle = style.getInt("angle", 0);
            LbxXml.fill(style, obj);
        }
        LbxXml.fill(node.child("pt:drawStyle"), draw);
    }
}

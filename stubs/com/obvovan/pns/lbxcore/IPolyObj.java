// Plain stand-in for the native label engine (a renderer that can't be had here): a line, polyline or polygon through its points.
package com.obvovan.pns.lbxcore;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IPolyObj extends IPtObj {
    public enum Shape { POLYGON, POLYLINE, LINE }
    Shape shape = Shape.POLYGON;
    final List<Point> points = new ArrayList<>();

    IPolyObj(ILbx owner) { super("Poly", owner); }

    public Shape getShape() { return shape; }

    public void setShape(Shape s) { shape = s; changed(); }

    public void setShape(int ordinal) { if (ordinal >= 0 && ordinal < Shape.values().length) setShape(Shape.values()[ordinal]); }

    public int getPointCount() { return points.size(); }

    public void addPoint(Point p, boolean relative) {
        points.add(relative ? new Point(pos.left + p.x, pos.top + p.y) : new Point(p));
        changed();
    }

    public Point getPoint(int index) { return new Point(points.get(index)); }

    @Override public void moveToPosition(android.graphics.Rect r) {
        int ow = Math.max(1, pos.width()), oh = Math.max(1, pos.height());
        for (Point p : points) p.set(r.left + (p.x - pos.left) * r.width() / ow, r.top + (p.y - pos.top) * r.height() / oh);
        super.moveToPosition(r);
    }

    @Override void paint(LbxPainter p, int flags) {
        super.paint(p, flags);
        for (int i = 1; i < points.size(); i++) p.line(points.get(i - 1), points.get(i), draw.penWidth, draw.penColor);
        if (shape == Shape.POLYGON && points.size() > 2) p.line(points.get(points.size() - 1), points.get(0), draw.penWidth, draw.penColor);
    }

    @Override void save(LbxXml node, Map<String, byte[]> files) {
        super.save(node, files);
        LbxXml s = node.add("draw:polyStyle").put("shape", shape.name());
        for (Point p : points) s.add("draw:point").put("x", p.x).put("y", p.y);
    }

    @Override void load(LbxXml node, Map<String, byte[]> files) {
        super.load(node, files);
        LbxXml s = node.child("draw:polyStyle");
        if (s == null) return;
        shape = Shape.valueOf(s.get("shape", "POLYGON"));
        for (LbxXml p : s.children) points.add(new Point(p.getInt("x", 0), p.getInt("y", 0)));
    }
}

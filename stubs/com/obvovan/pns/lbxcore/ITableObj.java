// Plain stand-in for the native label engine (a renderer that can't be had here): a table: a grid of cells, each holding a text object, the cells sharing the table's box.
package com.obvovan.pns.lbxcore;

import android.graphics.Point;
import android.graphics.Rect;

import java.util.HashMap;
import java.util.Map;

public class ITableObj extends IPtObj {
    public enum CellSide { INSIDE }
    final TableProperties props = new TableProperties();
    final Map<Integer, ITextObj> cells = new HashMap<>();

    ITableObj(String className, ILbx owner) { super(className, owner); }

    ITableObj(ILbx owner) { this("Table", owner); }

    public void getProperties(TableProperties out) { out.sizeX = props.sizeX; out.sizeY = props.sizeY; out.autoSize = props.autoSize; out.keepSize = props.keepSize; }

    public void setProperties(TableProperties in) {
        props.sizeX = Math.max(1, in.sizeX); props.sizeY = Math.max(1, in.sizeY); props.autoSize = in.autoSize; props.keepSize = in.keepSize;
        updateSize(0);
    }

    public void updateSize(int flags) {
        cells.keySet().removeIf(h -> h % 1000 > props.sizeX || h / 1000 > props.sizeY);
        layoutCells();
        changed();
    }

    public int adrToHandle(Point address) { return address.y * 1000 + address.x; }

    Rect cellRect(int column, int row) {
        return new Rect(pos.left + pos.width() * (column - 1) / props.sizeX, pos.top + pos.height() * (row - 1) / props.sizeY,
                pos.left + pos.width() * column / props.sizeX, pos.top + pos.height() * row / props.sizeY);
    }

    private void layoutCells() {
        for (Map.Entry<Integer, ITextObj> e : cells.entrySet()) e.getValue().pos.set(cellRect(e.getKey() % 1000, e.getKey() / 1000));
    }

    public ITableCell getCellfromAdr(Point address, boolean combined) {
        if (address.x < 1 || address.y < 1 || address.x > props.sizeX || address.y > props.sizeY) return null;
        return new ITableCell(address);
    }

    public ITableCell getCellAt(Point p, CellSide side) {
        if (!pos.contains(p.x, p.y)) return null;
        return new ITableCell(new Point(1 + (p.x - pos.left) * props.sizeX / Math.max(1, pos.width()), 1 + (p.y - pos.top) * props.sizeY / Math.max(1, pos.height())));
    }

    public IPtObj getObjAt(Point p, CellSide side) {
        ITableCell cell = getCellAt(p, side);
        return cell == null ? null : getObject(adrToHandle(cell.address));
    }

    /** The cell's text object, made on first use. */
    public IPtObj getObject(int handle) {
        int column = handle % 1000, row = handle / 1000;
        if (column < 1 || row < 1 || column > props.sizeX || row > props.sizeY) return null;
        ITextObj t = cells.get(handle);
        if (t == null) {
            t = new ITextObj(owner);
            t.text.control = TextProperties.TextControl.FIXEDFRAME;
            t.pos.set(cellRect(column, row));
            cells.put(handle, t);
        }
        return t;
    }

    @Override public void moveToPosition(Rect r) { super.moveToPosition(r); layoutCells(); }

    @Override boolean drawsOutline() { return true; }

    @Override void paint(LbxPainter p, int flags) {
        super.paint(p, flags);
        for (int c = 1; c <= props.sizeX; c++) for (int r = 1; r <= props.sizeY; r++) p.stroke(cellRect(c, r), draw.penWidth, draw.penColor);
        for (ITextObj t : cells.values()) t.paint(p, flags);
    }

    @Override void save(LbxXml node, Map<String, byte[]> files) {
        super.save(node, files);
        LbxXml t = node.add("table:tableStyle");
        LbxXml.dump(t, props);
        for (Map.Entry<Integer, ITextObj> e : cells.entrySet()) ILbx.saveObject(t.add("table:cell").put("handle", e.getKey()), e.getValue(), files);
    }

    @Override void load(LbxXml node, Map<String, byte[]> files) {
        super.load(node, files);
        LbxXml t = node.child("table:tableStyle");
        if (t == null) return;
        LbxXml.fill(t, props);
        for (LbxXml c : t.children) {
            if (!c.name.equals("table:cell") || c.children.isEmpty()) continue;
            IPtObj o = owner.loadObject(c.children.get(0), files);
            if (o instanceof ITextObj) cells.put(c.getInt("handle", 0), (ITextObj) o);
        }
    }
}

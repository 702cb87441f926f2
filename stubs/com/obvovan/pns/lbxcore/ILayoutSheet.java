// Plain stand-in for the native label engine (a renderer that can't be had here): the sheet of a
// label document: tape width across, length along (fixed, or following the objects when auto),
// margins, orientation, print resolution, show mode and mono colours, all in core units.
package com.obvovan.pns.lbxcore;

import android.graphics.Point;
import android.graphics.Rect;

public class ILayoutSheet {
    public enum ShowMode { UNKNOWN, FULL_COLOR, PRINT_COLOR, MONO }
    public enum Margin { LEFT, TOP, RIGHT, BOTTOM }

    static final int MIN_LENGTH = 283, MAX_LENGTH = 28346;
    final ILbx owner;
    int width = 340, length = 1417;
    boolean auto = true, portrait = false;
    final int[] margins = {57, 28, 57, 28};
    Point resolution = new Point(180, 180);
    ShowMode showMode = ShowMode.FULL_COLOR;
    int monoPaper = 0xFFFFFFFF, monoInk = 0xFF000000;

    ILayoutSheet(ILbx owner) { this.owner = owner; }

    public void copy(ILayoutSheet o) {
        width = o.width; length = o.length; auto = o.auto; portrait = o.portrait;
        System.arraycopy(o.margins, 0, margins, 0, 4);
        resolution = new Point(o.resolution); showMode = o.showMode; monoPaper = o.monoPaper; monoInk = o.monoInk;
    }

    /** Length along the tape: with auto length, the objects' far edge plus the end margin. */
    int currentLength() {
        if (!auto || owner == null || owner.objects.isEmpty()) return length;
        int far = 0;
        for (IPtObj o : owner.objects) far = Math.max(far, portrait ? o.pos.bottom : o.pos.right);
        return Math.max(MIN_LENGTH, Math.min(MAX_LENGTH, far + margins[portrait ? 3 : 2]));
    }

    Rect sheetRect() { int l = currentLength(); return portrait ? new Rect(0, 0, width, l) : new Rect(0, 0, l, width); }

    Rect printRect() {
        Rect r = sheetRect();
        return new Rect(r.left + margins[0], r.top + margins[1], r.right - margins[2], r.bottom - margins[3]);
    }

    public void getSheetRect(Rect out) { out.set(sheetRect()); }

    public Point getPrinterResolution() { return new Point(resolution); }

    public void setPrinterResolution(Point p) { resolution = new Point(p); }

    public boolean isAuto() { return auto; }

    private boolean alongTape(Margin m) { return (m == Margin.LEFT || m == Margin.RIGHT) != portrait; }

    public int getMarginMin(Margin m) { return alongTape(m) ? 28 : 14; }

    public int getMarginMax(Margin m) { return alongTape(m) ? 1417 : Math.max(14, width / 4); }

    public int getMargin(Margin m) { return margins[m.ordinal()]; }

    public int getDrawMonoPaperColor() { return monoPaper; }

    public int getDrawMonoInkColor() { return monoInk; }

    public void setMonoColor(int paper, int ink, boolean redraw) { monoPaper = paper | 0xFF000000; monoInk = ink | 0xFF000000; }

    public void getMinMaxSheetRect(Rect min, Rect max) {
        min.set(portrait ? new Rect(0, 0, width, MIN_LENGTH) : new Rect(0, 0, MIN_LENGTH, width));
        max.set(portrait ? new Rect(0, 0, width, MAX_LENGTH) : new Rect(0, 0, MAX_LENGTH, width));
    }

    public boolean isPortrait() { return portrait; }

    void save(LbxXml n) {
        n.put("width", width).put("length", length).put("auto", auto).put("portrait", portrait).put("showMode", showMode.name())
                .put("marginLeft", margins[0]).put("marginTop", margins[1]).put("marginRight", margins[2]).put("marginBottom", margins[3])
                .put("monoPaper", monoPaper).put("monoInk", monoInk);
    }

    void load(LbxXml n) {
        width = n.getInt("width", width); length = n.getInt("length", length);
        auto = Boolean.parseBoolean(n.get("auto", String.valueOf(auto))); portrait = Boolean.parseBoolean(n.get("portrait", String.valueOf(portrait)));
        showMode = ShowMode.valueOf(n.get("showMode", showMode.name()));
        margins[0] = n.getInt("marginLeft", margins[0]); margins[1] = n.getInt("marginTop", margins[1]);
        margins[2] = n.getInt("marginRight", margins[2]); margins[3] = n.getInt("marginBottom", margins[3]);
        monoPaper = n.getInt("monoPaper", monoPaper); monoInk = n.getInt("monoInk", monoInk);
    }
}

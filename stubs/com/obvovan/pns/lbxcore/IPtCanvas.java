// Plain stand-in for the native label engine (a renderer that can't be had here): a drawing
// surface over a Bitmap with a GDI-like mapping (window/viewport extents and origin) between
// core units and pixels.
package com.obvovan.pns.lbxcore;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

public class IPtCanvas {
    public enum MappingMode { TEXT, ANISOTROPIC }

    Bitmap bitmap;
    int dpiX = 720, dpiY = 720, orgX, orgY, winX = 720, winY = 720, vpX = -1, vpY = -1;
    MappingMode mapMode = MappingMode.ANISOTROPIC;
    final Point caretPos = new Point();
    final int[] caretSize = new int[2];

    public long attach(Bitmap bitmap, int dpiX, int dpiY) {
        if (bitmap == null || dpiX <= 0 || dpiY <= 0) return 0;
        this.bitmap = bitmap;
        this.dpiX = dpiX;
        this.dpiY = dpiY;
        return System.identityHashCode(bitmap) | 1L;
    }

    public void init(String name, String device, String output) {}

    public void detach() { bitmap = null; }

    public void setViewportOrg(int x, int y) { orgX = x; orgY = y; }

    public void setMapMode(MappingMode mode) { mapMode = mode; }

    public void setWindowExt(int cx, int cy) { winX = cx; winY = cy; }

    public void setViewportExt(int cx, int cy) { vpX = cx; vpY = cy; }

    public void getCaretPos(Point out) { out.set(caretPos.x, caretPos.y); }

    public void getCaretSize(int[] out) { out[0] = caretSize[0]; out[1] = caretSize[1]; }

    /** With no viewport extent set, 720 core units are one inch at the attached resolution. */
    float scaleX() { return mapMode == MappingMode.TEXT ? 1f : (vpX < 0 ? dpiX : vpX) / (float) winX; }

    float scaleY() { return mapMode == MappingMode.TEXT ? 1f : (vpY < 0 ? dpiY : vpY) / (float) winY; }

    public void lPtoDP(Point p) { p.set(Math.round(p.x * scaleX()) + orgX, Math.round(p.y * scaleY()) + orgY); }

    public void dPtoLP(Point p) { p.set(Math.round((p.x - orgX) / scaleX()), Math.round((p.y - orgY) / scaleY())); }

    public void lPtoDP(Rect r) {
        r.set(Math.round(r.left * scaleX()) + orgX, Math.round(r.top * scaleY()) + orgY,
              Math.round(r.right * scaleX()) + orgX, Math.round(r.bottom * scaleY()) + orgY);
    }

    public void dPtoLP(Rect r) {
        r.set(Math.round((r.left - orgX) / scaleX()), Math.round((r.top - orgY) / scaleY()),
              Math.round((r.right - orgX) / scaleX()), Math.round((r.bottom - orgY) / scaleY()));
    }

    /** Each draw paints the whole canvas anew, so no region is kept to redraw. */
    public void invalidateRect(Rect r) { }
}

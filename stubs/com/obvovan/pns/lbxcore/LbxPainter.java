// Plain stand-in for the native label engine (a renderer that can't be had here): draws plainly
// into an android.graphics.Bitmap's pixels (filled and outlined rectangles, text as a block per
// character, pictures scaled by nearest pixel), mapping core units through the canvas.
package com.obvovan.pns.lbxcore;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.function.BiConsumer;

final class LbxPainter {
    final IPtCanvas canvas;
    final Bitmap bitmap;
    final int w, h;
    final int[] px;
    boolean mono;

    LbxPainter(IPtCanvas canvas) {
        this.canvas = canvas;
        this.bitmap = canvas.bitmap;
        w = bitmap.getWidth();
        h = bitmap.getHeight();
        px = new int[w * h];
        bitmap.getPixels(px, 0, w, 0, 0, w, h);
    }

    void flush() { bitmap.setPixels(px, 0, w, 0, 0, w, h); }

    /** Runs draw on rect (device pixels) of canvas, in the canvas's logical units; nothing without a bitmap. */
    static void drawPart(IPtCanvas canvas, Rect rect, BiConsumer<LbxPainter, Rect> draw) {
        if (canvas.bitmap == null) return;
        LbxPainter p = new LbxPainter(canvas);
        Rect logical = new Rect(rect);
        canvas.dPtoLP(logical);
        draw.accept(p, logical);
        p.flush();
    }

    Rect device(Rect logical) {
        Rect r = new Rect(logical);
        canvas.lPtoDP(r);
        r.sort();
        return r;
    }

    int deviceLength(int units) { return Math.max(1, Math.round(units * canvas.scaleX())); }

    void fill(Rect logical, int rgb) { fillDevice(device(logical), rgb); }

    void fillDevice(Rect d, int rgb) {
        int argb = 0xFF000000 | (mono ? gray(rgb) : rgb);
        int l = Math.max(0, d.left), t = Math.max(0, d.top), r = Math.min(w, d.right), b = Math.min(h, d.bottom);
        for (int y = t; y < b; y++) for (int x = l; x < r; x++) px[y * w + x] = argb;
    }

    void stroke(Rect logical, int penUnits, int rgb) {
        Rect d = device(logical);
        int p = Math.min(deviceLength(penUnits), Math.max(1, Math.min(d.width(), d.height()) / 2));
        fillDevice(new Rect(d.left, d.top, d.right, d.top + p), rgb);
        fillDevice(new Rect(d.left, d.bottom - p, d.right, d.bottom), rgb);
        fillDevice(new Rect(d.left, d.top, d.left + p, d.bottom), rgb);
        fillDevice(new Rect(d.right - p, d.top, d.right, d.bottom), rgb);
    }

    void line(Point a, Point b, int penUnits, int rgb) {
        Point da = new Point(a), db = new Point(b);
        canvas.lPtoDP(da);
        canvas.lPtoDP(db);
        int p = deviceLength(penUnits), steps = Math.max(Math.abs(db.x - da.x), Math.abs(db.y - da.y));
        for (int i = 0; i <= steps; i++) {
            int x = da.x + (steps == 0 ? 0 : (db.x - da.x) * i / steps), y = da.y + (steps == 0 ? 0 : (db.y - da.y) * i / steps);
            fillDevice(new Rect(x - p / 2, y - p / 2, x - p / 2 + p, y - p / 2 + p), rgb);
        }
    }

    /** One block per character, lines stacked; a vertical text runs its characters downwards. */
    void text(Rect logical, String text, int sizeUnits, boolean vertical, int rgb) {
        int cell = Math.max(1, sizeUnits), gap = Math.max(1, cell / 6);
        String[] lines = text.split("\r\n|\r|\n", -1);
        for (int li = 0; li < lines.length; li++) {
            String line = lines[li];
            for (int ci = 0; ci < line.length(); ci++) {
                if (Character.isWhitespace(line.charAt(ci))) continue;
                int along = ci * (cell * 3 / 5), across = li * (cell * 6 / 5);
                int x = logical.left + (vertical ? logical.width() - across - cell : along);
                int y = logical.top + (vertical ? along : across);
                int cw = vertical ? cell : cell * 3 / 5;
                int ch = vertical ? cell * 3 / 5 : cell;
                fill(new Rect(x + gap, y + gap, x + cw - gap, y + ch - gap), rgb);
            }
        }
    }

    void picture(Rect logical, byte[] data, Rect trim) {
        if (data == null) return;
        Bitmap src = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (src == null) return;
        Rect s = trim != null && !trim.isEmpty() ? trim : new Rect(0, 0, src.getWidth(), src.getHeight());
        int[] sp = new int[src.getWidth() * src.getHeight()];
        src.getPixels(sp, 0, src.getWidth(), 0, 0, src.getWidth(), src.getHeight());
        Rect d = device(logical);
        for (int y = Math.max(0, d.top); y < Math.min(h, d.bottom); y++) {
            for (int x = Math.max(0, d.left); x < Math.min(w, d.right); x++) {
                int sx = s.left + (x - d.left) * s.width() / Math.max(1, d.width());
                int sy = s.top + (y - d.top) * s.height() / Math.max(1, d.height());
                if (sx < 0 || sy < 0 || sx >= src.getWidth() || sy >= src.getHeight()) continue;
                int c = sp[sy * src.getWidth() + sx];
                if ((c >>> 24) < 128) continue;
                px[y * w + x] = 0xFF000000 | (mono ? gray(c & 0xFFFFFF) : c & 0xFFFFFF);
            }
        }
    }

    static int gray(int rgb) {
        int v = (((rgb >> 16) & 0xFF) * 30 + ((rgb >> 8) & 0xFF) * 59 + (rgb & 0xFF) * 11) / 100;
        return (v << 16) | (v << 8) | v;
    }
}

/*
 * Each constant records which window edges it drags: a corner moves two edges, a side moves one,
 * and CENTER moves none but shifts the whole window. getPressedHandle maps a touch point to a
 * constant. move then applies finger motion to the window the caller owns, editing it in place.
 */
package com.obvovan.ptouch.designandprint2.module.cropimage.crop.handle;

import android.graphics.RectF;

/**
 * The parts of the crop window a touch can grab: the corners and edges resize it, the centre moves
 * it.
 */
public enum Handle {
    TOP_LEFT(true, true, false, false),
    TOP_RIGHT(false, true, true, false),
    BOTTOM_LEFT(true, false, false, true),
    BOTTOM_RIGHT(false, false, true, true),
    LEFT(true, false, false, false),
    TOP(false, true, false, false),
    RIGHT(false, false, true, false),
    BOTTOM(false, false, false, true),
    CENTER(false, false, false, false);

    /**
     * These flag the edges this handle moves, set in the order left, top, right, bottom.
     */
    private final boolean mLeft;
    private final boolean mTop;
    private final boolean mRight;
    private final boolean mBottom;

    Handle(boolean left, boolean top, boolean right, boolean bottom) {
        mLeft = left;
        mTop = top;
        mRight = right;
        mBottom = bottom;
    }

    /**
     * The handle of the window under (x, y): a corner within touchRadius of it, else an edge within
     * touchRadius of it, else the centre when the point is inside; null when the touch misses.
     */
    public static Handle getPressedHandle(float x, float y, RectF window, float touchRadius) {
        boolean nearLeft = Math.abs(x - window.left) <= touchRadius;
        boolean nearRight = Math.abs(x - window.right) <= touchRadius;
        boolean nearTop = Math.abs(y - window.top) <= touchRadius;
        boolean nearBottom = Math.abs(y - window.bottom) <= touchRadius;
        // The edge bands reach touchRadius beyond the window, so a touch just outside an edge
        // still grabs it.
        boolean withinX = x > window.left - touchRadius && x < window.right + touchRadius;
        boolean withinY = y > window.top - touchRadius && y < window.bottom + touchRadius;

        // Corners are tested first, so a touch near two edges resizes both. With a window 30 wide
        // and a radius of 24, x = 15 is near both sides, and the left side wins.
        if (nearLeft && nearTop) return TOP_LEFT;
        if (nearRight && nearTop) return TOP_RIGHT;
        if (nearLeft && nearBottom) return BOTTOM_LEFT;
        if (nearRight && nearBottom) return BOTTOM_RIGHT;
        if (nearLeft && withinY) return LEFT;
        if (nearRight && withinY) return RIGHT;
        if (nearTop && withinX) return TOP;
        if (nearBottom && withinX) return BOTTOM;
        // contains excludes the right and bottom edges, but touches there were already caught as
        // handles above.
        if (window.contains(x, y)) return CENTER;
        return null;
    }

    /**
     * Drags this handle by (dx, dy). The window stays inside bounds; a resized window keeps at
     * least minSize in width and height where bounds allow.
     */
    public void move(RectF window, float dx, float dy, RectF bounds, float minSize) {
        if (this == CENTER) {
            // The shift is clamped to the room left on each side. For example, a window left of 50
            // with a bounds left of 10 allows dx down to -40, so the window stops flush with the
            // bound.
            window.offset(clamp(dx, bounds.left - window.left, bounds.right - window.right),
                    clamp(dy, bounds.top - window.top, bounds.bottom - window.bottom));
            return;
        }
        // The left edge stays between the bound and minSize short of the right edge, so with right
        // 200 and minSize 80, left is capped at 120.
        if (mLeft) window.left = clamp(window.left + dx, bounds.left, window.right - minSize);
        // The right edge first keeps minSize from the left edge, and then the bound caps it.
        if (mRight) window.right = Math.min(bounds.right, Math.max(window.right + dx, window.left + minSize));
        if (mTop) window.top = clamp(window.top + dy, bounds.top, window.bottom - minSize);
        if (mBottom) window.bottom = Math.min(bounds.bottom, Math.max(window.bottom + dy, window.top + minSize));
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(value, max));
    }
}

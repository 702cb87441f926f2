/*
 * Extends the platform float rectangle with Java serialization, in-place rotation and edge-by-edge
 * arithmetic. The custom writeObject and readObject carry the four edges as floats in left, top,
 * right, bottom order, and the two methods must keep that same order.
 */
package com.obvovan.ptouch.designandprint2.module.cropimage.crop.util;

import android.graphics.Rect;
import android.graphics.RectF;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class RectFF extends RectF implements Serializable {
    private static final long serialVersionUID = 5739968468407499222L;

    public RectFF() {
        super();
    }

    public RectFF(float left, float top, float right, float bottom) {
        super(left, top, right, bottom);
    }

    public RectFF(RectF r) {
        super(r);
    }

    public RectFF(Rect r) {
        super(r);
    }

    public RectFF rotate(double degrees) {
        return rotate(degrees, centerX(), centerY());
    }

    /**
     * Rotates only the top-left and bottom-right corners about (cx, cy), then sets this rect to
     * their normalized bounds and returns it, so the receiver itself changes. For example, (0, 0,
     * 2, 1) turned 90 degrees about its center (1, 0.5) becomes (0.5, -0.5, 1.5, 1.5).
     */
    public RectFF rotate(double degrees, float cx, float cy) {
        final double radians = degrees * Math.PI / 180.0;
        final double cos = Math.cos(radians);
        final double sin = Math.sin(radians);


        RectFF tmp = new RectFF(this);
        tmp.offset(-cx, -cy);
        RectFF rotatedRect = new RectFF((float) (tmp.left * cos - tmp.top * sin),
                (float) (tmp.left * sin + tmp.top * cos),
                (float) (tmp.right * cos - tmp.bottom * sin),
                (float) (tmp.right * sin + tmp.bottom * cos));
        rotatedRect.offset(cx, cy);

        super.set(Math.min(rotatedRect.left, rotatedRect.right),
                Math.min(rotatedRect.top, rotatedRect.bottom),
                Math.max(rotatedRect.left, rotatedRect.right),
                Math.max(rotatedRect.top, rotatedRect.bottom));

        return this;
    }

    /**
     * Subtracts each edge of the argument from the matching edge in place. add is the inverse, so
     * diff followed by add with the same rect restores the values, up to float rounding.
     */
    public RectFF diff(RectF toDeduct) {
        this.left -= toDeduct.left;
        this.top -= toDeduct.top;
        this.right -= toDeduct.right;
        this.bottom -= toDeduct.bottom;
        return this;
    }

    public RectFF add(RectF toPlus) {
        this.left += toPlus.left;
        this.top += toPlus.top;
        this.right += toPlus.right;
        this.bottom += toPlus.bottom;
        return this;
    }

    private void writeObject(ObjectOutputStream out) throws IOException{
        out.writeFloat(left);
        out.writeFloat(top);
        out.writeFloat(right);
        out.writeFloat(bottom);
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException{
        left = in.readFloat();
        top = in.readFloat();
        right = in.readFloat();
        bottom = in.readFloat();
    }

    /**
     * Height times width; a rect with exactly one reversed axis gives a negative area.
     */
    public float getAreaPx() {
        return (this.bottom - this.top) * (this.right - this.left);
    }
}

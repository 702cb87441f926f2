/*
 * Works out where a bitmap lands when it is scaled evenly to fit inside a view and then centered.
 * The public overloads take a Bitmap and View, raw ints, or floats. Each hands off to one of two
 * helpers that do the same math: the int helper rounds each edge to whole pixels and returns a
 * Rect, and the float helper keeps fractions and returns a RectFF.
 */
package com.obvovan.ptouch.designandprint2.module.cropimage.crop.util;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.View;

public class ImageViewUtil {

    /**
     * Reads the current sizes, so the view should already be laid out; a view that has not been
     * measured reports zero width and height.
     */
    public static Rect getBitmapRectCenterInside(Bitmap bitmap, View view) {
        return getBitmapRectCenterInsideHelper(
                bitmap.getWidth(),
                bitmap.getHeight(),
                view.getWidth(),
                view.getHeight()
        );
    }

    public static Rect getBitmapRectCenterInside(int bitmapWidth, int bitmapHeight, int viewWidth, int viewHeight) {
        return getBitmapRectCenterInsideHelper(
                bitmapWidth,
                bitmapHeight,
                viewWidth,
                viewHeight

        );
    }

    public static RectFF getBitmapRectCenterInside(float bitmapWidth, float bitmapHeight, float viewWidth, float viewHeight) {
        return getBitmapRectCenterInsideHelper(
                bitmapWidth,
                bitmapHeight,
                viewWidth,
                viewHeight
        );
    }

    private static RectFF getBitmapRectCenterInsideHelper(float bitmapWidth, float bitmapHeight, float viewWidth, float viewHeight) {
        double widthRatio = (double) viewWidth / bitmapWidth;
        double heightRatio = (double) viewHeight / bitmapHeight;

        // The smaller ratio is the one that keeps both sides inside the view. For a 200x100 bitmap
        // in a 100x100 view the ratios are 0.5 and 1, so 0.5 scales it to 100x50.
        double ratioToFit = Math.min(widthRatio, heightRatio);

        //set the result
        final double newBitmapWidth = bitmapWidth * ratioToFit;
        final double newBitmapHeight = bitmapHeight * ratioToFit;

        float left = (float) ((viewWidth - newBitmapWidth) / 2.0);
        float top = (float) ((viewHeight - newBitmapHeight) / 2.0);
        float right = left + (float) newBitmapWidth;
        float bottom = top + (float) newBitmapHeight;
        return new RectFF(left, top, right, bottom);
    }

    private static Rect getBitmapRectCenterInsideHelper(int bitmapWidth, int bitmapHeight, int viewWidth, int viewHeight) {
        double widthRatio = viewWidth / (double) bitmapWidth;
        double heightRatio = viewHeight / (double) bitmapHeight;

        double ratioToFit = Math.min(widthRatio, heightRatio);

        final double newBitmapWidth = bitmapWidth * ratioToFit;
        final double newBitmapHeight = bitmapHeight * ratioToFit;

        // Centering splits the spare space evenly. In that example left is 0 and top is (100 - 50)
        // / 2 = 25, giving Rect(0, 25, 100, 75). Right and bottom are rounded from the rounded
        // edge plus the unrounded size.
        int left = (int) Math.round((viewWidth - newBitmapWidth) / 2.0);
        int top = (int) Math.round((viewHeight - newBitmapHeight) / 2.0);
        int right = (int) Math.round(left + newBitmapWidth);
        int bottom = (int) Math.round(top + newBitmapHeight);
        return new Rect(left, top, right, bottom);
    }
}

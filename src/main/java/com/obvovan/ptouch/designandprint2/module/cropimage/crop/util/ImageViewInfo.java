/*
 * Holds a bitmap and a crop rectangle by reference. getCropRect returns the stored Rect itself, so
 * edits made through it change this object's state.
 */
package com.obvovan.ptouch.designandprint2.module.cropimage.crop.util;

import android.graphics.Bitmap;
import android.graphics.Rect;

/**
 * The bitmap shown in the crop view and the crop rectangle in bitmap pixels.
 */
public class ImageViewInfo {
    private Bitmap mBitmap;
    private Rect mCropRect = new Rect();

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Rect getCropRect() {
        return mCropRect;
    }

    public void setCropRect(Rect cropRect) {
        mCropRect = cropRect;
    }
}

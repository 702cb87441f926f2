// Plain stand-in for the native label engine (a renderer that can't be had here): an image object's picture, trimming and rendering.
package com.obvovan.pns.lbxcore;

import android.graphics.Rect;

public class BitmapProperties {
    public byte[] bitmapData;
    public String imageName = "", ipName = "";
    public boolean changeImage, trimming;
    public Rect trimmingRect = new Rect();
    public int effect, binarization;
}

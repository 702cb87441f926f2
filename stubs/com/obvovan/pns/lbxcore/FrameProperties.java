// Plain stand-in for the native label engine (a renderer that can't be had here): a frame object's category and style.
package com.obvovan.pns.lbxcore;

public class FrameProperties {
    public enum FrameCategory { SIMPLE, THIN_FRAMES, THICK_FRAMES, SPECIAL, SPECIAL2, SPECIAL3, SPECIAL4, SPECIAL5, SPECIAL6 }
    public FrameCategory category = FrameCategory.SIMPLE;
    public int style;
    public boolean stretchCenterOnly;
}

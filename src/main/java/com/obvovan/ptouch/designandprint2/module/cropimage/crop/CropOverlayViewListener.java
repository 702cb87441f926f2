/*
 * Callback with one method that receives a Handle and two RectFF crop rectangles on a move action.
 */
package com.obvovan.ptouch.designandprint2.module.cropimage.crop;

import com.obvovan.ptouch.designandprint2.module.cropimage.crop.handle.Handle;
import com.obvovan.ptouch.designandprint2.module.cropimage.crop.util.RectFF;

public interface CropOverlayViewListener {
    void onActionMove(Handle handle, RectFF oldCRect, RectFF cRect);
}

// Plain stand-in for the native label engine (a renderer that can't be had here): an object's position (core units, 720 per inch) and rotation.
package com.obvovan.pns.lbxcore;

import android.graphics.Rect;

public class PosProperties {
    public Rect pos = new Rect();
    public int angle;
}

// Plain stand-in for the native label engine (a renderer that can't be had here): a die-cut flag label's settings.
package com.obvovan.pns.lbxcore;

public class CableDiecutFlagLabelData {
    public enum Layout { SAME_STRING, DIFFERENT_STRING, HALF_TURN_SAME_STRING, HALF_TURN_DIFFERENT_STRING }
    public Layout layout = Layout.SAME_STRING;
}

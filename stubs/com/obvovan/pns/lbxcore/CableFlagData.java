// Plain stand-in for the native label engine (a renderer that can't be had here): a flag cable label's settings.
package com.obvovan.pns.lbxcore;

public class CableFlagData {
    public enum Layout { HORIZONTAL_SAME_STRING, HORIZONTAL_DIFFERENT_STRING, VERTICAL_SAME_STRING, VERTICAL_DIFFERENT_STRING }
    public int diameter, flagLength;
    public Layout layout = Layout.HORIZONTAL_SAME_STRING;
}

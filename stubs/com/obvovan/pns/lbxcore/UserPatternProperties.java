// Plain stand-in for the native label engine (a renderer that can't be had here): a background's user pattern.
package com.obvovan.pns.lbxcore;

public class UserPatternProperties {
    public byte[] bitmapData;
    public int lineSpace, columnSpace, colorDepth = 100, offset;
}

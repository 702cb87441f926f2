// Plain stand-in for the native label engine (a renderer that can't be had here): a clip art object's category and index.
package com.obvovan.pns.lbxcore;

public class ClipartProperties {
    public String categoryName = "";
    public int index;
}

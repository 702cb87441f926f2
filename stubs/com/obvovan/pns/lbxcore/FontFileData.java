// Plain stand-in for the native label engine (a renderer that can't be had here): what the engine knows of one font face.
package com.obvovan.pns.lbxcore;

public class FontFileData {
    public String filePath = "";
}

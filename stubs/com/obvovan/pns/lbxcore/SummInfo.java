// Plain stand-in for the native label engine (a renderer that can't be had here): the document's summary information.
package com.obvovan.pns.lbxcore;

public class SummInfo {
    public String comment = "", appName = "", title = "", subTitle = "", author = "", keyword = "", template = "";
}

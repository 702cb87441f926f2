// Plain stand-in for the native label engine (a renderer that can't be had here): a named merge style of a field.
package com.obvovan.pns.lbxcore;

public class DatabaseMergeFieldStyle {
    public String fieldName = "", name = "";
    public boolean joinedField;
}

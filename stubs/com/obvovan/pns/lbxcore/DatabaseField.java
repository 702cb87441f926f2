// Plain stand-in for the native label engine (a renderer that can't be had here): one field of the merge database.
package com.obvovan.pns.lbxcore;

public class DatabaseField {
    public String fieldName = "";
    public boolean joinedField, removeEmptyLine;
}

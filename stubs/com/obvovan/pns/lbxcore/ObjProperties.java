// Plain stand-in for the native label engine (a renderer that can't be had here): an object's name, locks, merge field and contact attribute.
package com.obvovan.pns.lbxcore;

public class ObjProperties {
    public String name = "";
    public boolean moveLocked, editLocked;
    public String mergeField = "";
    public int recordOffset, attributeId, linkState;
}

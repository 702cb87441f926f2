// Plain stand-in for the native label engine (a renderer that can't be had here): a picture frame object, kept and drawn as its box (the app only reads such objects from files).
package com.obvovan.pns.lbxcore;

public class IPictObj extends IPtObj {
    IPictObj(ILbx owner) { super("Pict", owner); }

    @Override boolean drawsOutline() { return true; }
}

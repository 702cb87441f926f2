// Plain stand-in for the native label engine (a renderer that can't be had here): a montage object, kept and drawn as its box (the app only reads such objects from files).
package com.obvovan.pns.lbxcore;

public class IMontageObj extends IPtObj {
    IMontageObj(ILbx owner) { super("Montage", owner); }

    @Override boolean drawsOutline() { return true; }
}

// Plain stand-in for the native label engine (a renderer that can't be had here): an arranged (curved) text object, kept and drawn as its box (the app only reads such objects from files).
package com.obvovan.pns.lbxcore;

public class IArrangeObj extends IPtObj {
    IArrangeObj(ILbx owner) { super("ArrangeText", owner); }

    @Override boolean drawsOutline() { return true; }
}

// Plain stand-in for the native label engine (a renderer that can't be had here): a calendar object, kept and drawn as its box (the app only reads such objects from files).
package com.obvovan.pns.lbxcore;

public class ICalendarObj extends IPtObj {
    ICalendarObj(ILbx owner) { super("Calendar", owner); }

    @Override boolean drawsOutline() { return true; }
}

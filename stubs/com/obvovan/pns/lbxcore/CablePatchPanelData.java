// Plain stand-in for the native label engine (a renderer that can't be had here): a patch panel label's settings.
package com.obvovan.pns.lbxcore;

import java.util.Vector;

public class CablePatchPanelData {
    public enum UIType {
        PATCH_PANEL(0), TERMINAL_BLOCK(1), BREAKER_BOX(2);
        public final int value;
        UIType(int value) { this.value = value; }
    }
    public enum Separator { NONE, TIC, DASH, LINE, BOLD, FRAME }
    public UIType uiType = UIType.PATCH_PANEL;
    public int blockLength;
    public Vector<Integer> multipliers = new Vector<>();
    public boolean reverse, vertical;
    public Separator separator = Separator.NONE;
}

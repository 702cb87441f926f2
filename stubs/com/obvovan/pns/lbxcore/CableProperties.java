// Plain stand-in for the native label engine (a renderer that can't be had here): a cable label's type, font and per-type settings.
package com.obvovan.pns.lbxcore;

public class CableProperties {
    public enum CableType { GENERAL, FACE_PLATE, WRAP, SELF_LAMI, HEAT_SHRINK, FLAG, PATCH_PANEL, PUNCH_DOWN, DIECUTFLAG_LABEL, PVC_TUBE }
    public static class AutoSizeData { public boolean autoSize, vertical; public int blockCount = 1; }
    public CableType cableType = CableType.GENERAL;
    public int fontSize = 100;
    public String fontName = "";
    public AutoSizeData generalData = new AutoSizeData(), facePlateData = new AutoSizeData(), heatShrinkData = new AutoSizeData(),
            pvcTubeData = new AutoSizeData(), selfLamiData = new AutoSizeData();
    public CableWrapData wrapData = new CableWrapData();
    public CableFlagData flagData = new CableFlagData();
    public CableDiecutFlagLabelData diecutFlagLabelData = new CableDiecutFlagLabelData();
    public CablePunchDownData punchDownData = new CablePunchDownData();
    public CablePatchPanelData patchPanelData = new CablePatchPanelData();
}

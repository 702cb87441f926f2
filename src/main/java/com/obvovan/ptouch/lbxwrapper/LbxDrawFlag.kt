/*
 * Maps each wrapper draw flag to its counterpart in the core ILbx.DrawFlag enum, so callers pick
 * drawing options without touching core types.
 */
package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.ILbx

/**
 * Each constant's only data is its core flag; makeFlagValue ORs that flag's Value() into an int,
 * so combinations depend on the core bits, not on ordinal or name.
 */
enum class LbxDrawFlag(val coreDrawFlag: ILbx.DrawFlag) {
    Normal(ILbx.DrawFlag.NORMAL),
    Frame(ILbx.DrawFlag.FRAME),
    Icon(ILbx.DrawFlag.ICON),
    OLEFrame(ILbx.DrawFlag.OLE_FRAME),
    MergeIcon(ILbx.DrawFlag.MERGE_ICON),
    Merge(ILbx.DrawFlag.MERGE),
    Print(ILbx.DrawFlag.PRINT),
    Mono(ILbx.DrawFlag.MONO),
    ThickLine(ILbx.DrawFlag.THICK_LINE),
    MonoDC(ILbx.DrawFlag.MONO_DC),
    DirectPrint(ILbx.DrawFlag.DIRECT_PRINT),
    HalfTone(ILbx.DrawFlag.HALFTONE),
    HighResolution(ILbx.DrawFlag.HIGH_RESOLUTION),
    Calibrate(ILbx.DrawFlag.CALIBRATE),
    Highlight(ILbx.DrawFlag.HIGHLIGHT),
    Track(ILbx.DrawFlag.TRACK),
    Sample(ILbx.DrawFlag.SAMPLE),
    PAFImage(ILbx.DrawFlag.PAF_IMAGE),
    Preview(ILbx.DrawFlag.PREVIEW),
    PrintSheet(ILbx.DrawFlag.PRINT_SHEET),
    LinkIcon(ILbx.DrawFlag.LINK_ICON),
    LowResolution(ILbx.DrawFlag.LOW_RESOLUTION),
    LockIcon(ILbx.DrawFlag.LOCK_ICON),
    MonoWithPaperColor(ILbx.DrawFlag.MONO_WITH_PAPER_COLOR),
    PrintColorShowMode(ILbx.DrawFlag.PRINT_COLOR_SHOW_MODE)
}

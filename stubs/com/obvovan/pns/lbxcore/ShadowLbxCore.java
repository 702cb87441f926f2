// Plain stand-in for the native label engine (a renderer that can't be had here): a Robolectric
// shadow of the app's LbxCore that replaces its static initializer (no native library) and answers
// its natives from this class's own state. Registered for every run in robolectric.properties.
package com.obvovan.pns.lbxcore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LbxCore.class)
public class ShadowLbxCore {
    /** Where init told the engine its data lives (fonts/, lbxdata/, ptd/ under it). */
    static String wordsPath = null;
    /** The last argument of init, where the app's Lbx hands its added fonts' folder: its fonts are listed too. */
    static String fontPath = null;
    static String cachePath = null;
    static boolean autoAddUnknownPaper = false;
    static final Map<String, String> installedPrinters = new LinkedHashMap<>();
    static final Map<String, LbxCore.PjPaperMode> paperModes = new HashMap<>();
    static final Map<Integer, int[]> sysColors = new HashMap<>();
    /** Custom papers by printer name: {width, height, margins l t r b, printable w h, media type, auto cut 0/1}. */
    static final Map<String, Map<String, int[]>> customPapers = new LinkedHashMap<>();

    @Implementation protected static void __staticInitializer__() {}

    @Implementation protected static void initAndroid(String path) { cachePath = path; }

    @Implementation protected static boolean initializeLbxCoreLCID(int lcid, String printerName, String words, String driverVersion) {
        return init(String.valueOf(lcid), printerName, words, driverVersion);
    }

    @Implementation protected static boolean initializeLbxCoreLangCode(String langCode, String printerName, String words, String driverVersion) {
        return init(langCode, printerName, words, driverVersion);
    }

    private static boolean init(String lang, String printerName, String words, String driverVersion) {
        wordsPath = words;
        fontPath = driverVersion;
        EngineFonts.reset();
        if (printerName != null && !printerName.isEmpty()) installedPrinters.put(printerName, driverVersion);
        return words != null;
    }

    @Implementation protected static void uninitializeLbxCore() { wordsPath = null; EngineFonts.reset(); }

    @Implementation protected static void clearPrinter() { installedPrinters.clear(); }

    @Implementation protected static boolean addPrinter(String model, String driverVersion, String btNo) {
        if (model == null || model.isEmpty()) return false;
        installedPrinters.put(model, driverVersion);
        return true;
    }

    @Implementation protected static void removePrinter(String model) { installedPrinters.remove(model); }

    @Implementation protected static boolean addCustomPaper(String printer, String paper, int w, int h, int ml, int mt, int mr, int mb,
                                                            int pw, int ph, int mediaType, boolean autoCut) {
        if (printer == null || paper == null || w <= 0) return false;
        customPapers.computeIfAbsent(printer, k -> new LinkedHashMap<>())
                .put(paper, new int[] {w, h, ml, mt, mr, mb, pw, ph, mediaType, autoCut ? 1 : 0});
        return true;
    }

    @Implementation protected static void addExtResource(int lcid, String path) {}

    @Implementation protected static LbxCore.PjPaperMode getPjPaperMode(String model) {
        return paperModes.getOrDefault(model, LbxCore.PjPaperMode.NONE);
    }

    @Implementation protected static void setPjPaperMode(String model, LbxCore.PjPaperMode mode) { paperModes.put(model, mode); }

    @Implementation protected static boolean getAutomaticallyAddUnknownPaperMode() { return autoAddUnknownPaper; }

    @Implementation protected static void setAutomaticallyAddUnknownPaperMode(boolean doAuto) { autoAddUnknownPaper = doAuto; }

    @Implementation protected static String[] getInstalledPrinters() { return installedPrinters.keySet().toArray(new String[0]); }

    @Implementation protected static String[] getSupportedPrinters() {
        List<String> list = new ArrayList<>(installedPrinters.keySet());
        for (String p : customPapers.keySet()) if (!list.contains(p)) list.add(p);
        return list.toArray(new String[0]);
    }

    @Implementation protected static int[] getSysColor(int index) {
        int[] c = sysColors.get(index);
        return c == null ? new int[] {255, 255, 255} : c.clone();
    }

    @Implementation protected static boolean setSysColor(int index, int r, int g, int b) {
        sysColors.put(index, new int[] {r, g, b});
        return true;
    }

    /** The plain renderer draws its marks in fixed colours, so resource colours are not kept. */
    @Implementation protected static void setResourceColor(LbxCore.ResColorType type, int r, int g, int b) {
    }
}

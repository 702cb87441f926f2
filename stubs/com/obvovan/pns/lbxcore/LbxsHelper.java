// Plain stand-in for the native label engine (a renderer that can't be had here): .lbxs bundles,
// a zip holding one .lbx, its .csv and its .json under their own names. Loading unpacks them
// into the engine's cache folder, one folder per bundle; a bundle
// that is a folder gives the files in it (or the bundle inside it).
package com.obvovan.pns.lbxcore;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class LbxsHelper {
    /** Gives {lbx, csv, json} paths, each null when the bundle has no such file; all null when it can't be read. */
    public static String[] LoadLbxs(String lbxsPath) {
        String[] out = new String[3];
        File src = new File(lbxsPath);
        if (src.isDirectory()) {
            File[] inner = src.listFiles();
            if (inner == null) return out;
            java.util.Arrays.sort(inner);
            for (File f : inner) if (f.isFile() && f.getName().endsWith(".lbxs")) return LoadLbxs(f.getPath());
            for (File f : inner) slot(out, f);
            return out;
        }
        String cache = ShadowLbxCore.cachePath != null ? ShadowLbxCore.cachePath : System.getProperty("java.io.tmpdir");
        File dir = new File(cache, "lbxs/" + Integer.toHexString(src.getAbsolutePath().hashCode()));
        dir.mkdirs();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(src))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                File f = new File(dir, new File(e.getName()).getName());
                try (FileOutputStream os = new FileOutputStream(f)) { in.transferTo(os); }
                slot(out, f);
            }
        } catch (Exception e) {
            return new String[3];
        }
        return out;
    }

    private static void slot(String[] out, File f) {
        String n = f.getName().toLowerCase();
        int slot = n.endsWith(".lbx") ? 0 : n.endsWith(".csv") ? 1 : n.endsWith(".json") ? 2 : -1;
        if (slot >= 0 && out[slot] == null) out[slot] = f.getPath();
    }

    /** Packs the files that exist; fails without an lbx. */
    public static boolean SaveLbxs(String lbxsPath, String lbxPath, String csvPath, String jsonPath) {
        if (lbxPath == null || !new File(lbxPath).isFile()) return false;
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(lbxsPath))) {
            for (String p : new String[] {lbxPath, csvPath, jsonPath}) {
                if (p == null || p.isEmpty() || !new File(p).isFile()) continue;
                out.putNextEntry(new ZipEntry(new File(p).getName()));
                try (FileInputStream in = new FileInputStream(p)) { in.transferTo(out); }
                out.closeEntry();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}

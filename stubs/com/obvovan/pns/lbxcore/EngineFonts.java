// Plain stand-in for the native label engine (a renderer that can't be had here): its font list,
// read from the font files under the data path the app gave init (<path>/fonts) and in the font
// folder it handed init last; a file's name is its family, as the app ships and installs its fonts
// under the names it asks for.
package com.obvovan.pns.lbxcore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

final class EngineFonts {
    static final String SYSTEM_FONT = "sans-serif";
    static final class Face { String family, style, postName, path; }
    private static List<Face> faces = null;

    private EngineFonts() {}

    static void reset() { faces = null; }

    static synchronized List<Face> faces() {
        if (faces != null) return faces;
        faces = new ArrayList<>();
        if (ShadowLbxCore.wordsPath == null) return faces;
        scan(new File(ShadowLbxCore.wordsPath, "fonts").getAbsolutePath(), true);
        // The handed folder's own files, each at the folder as given joined with "/" and its name.
        if (ShadowLbxCore.fontPath != null && !ShadowLbxCore.fontPath.isEmpty()) scan(ShadowLbxCore.fontPath, false);
        return faces;
    }

    private static void scan(String dir, boolean deep) {
        File[] files = new File(dir).listFiles();
        if (files == null) return;
        java.util.Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) { if (deep) scan(f.getAbsolutePath(), true); continue; }
            String n = f.getName().toLowerCase();
            if (!(n.endsWith(".ttf") || n.endsWith(".otf") || n.endsWith(".ttc"))) continue;
            Face face = new Face();
            face.path = dir + "/" + f.getName();
            face.family = f.getName().replaceFirst("\\.[^.]+$", "");
            face.style = "Regular";
            face.postName = face.family.replace(" ", "-") + "-" + face.style;
            faces.add(face);
        }
    }

    static List<String> families(boolean symbols) {
        List<String> list = new ArrayList<>();
        for (Face f : faces()) {
            boolean symbol = f.family.contains("Dingbats");
            if (symbol == symbols && !list.contains(f.family)) list.add(f.family);
        }
        return list;
    }

    static Face find(String family, String style) {
        Face first = null;
        for (Face f : faces()) {
            if (!f.family.equals(family)) continue;
            if (style == null || style.isEmpty() || f.style.equals(style)) return f;
            if (first == null) first = f;
        }
        return style == null || style.isEmpty() ? first : null;
    }
}

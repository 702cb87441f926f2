// Plain stand-in for the native label engine (a renderer that can't be had here): its font list,
// read from the font files under the data path the app gave init (<path>/fonts), using the
// family, style and PostScript names in each file's 'name' table.
package com.obvovan.pns.lbxcore;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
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
        scan(new File(ShadowLbxCore.wordsPath, "fonts"));
        return faces;
    }

    private static void scan(File dir) {
        File[] files = dir.listFiles();
        if (files == null) return;
        java.util.Arrays.sort(files);
        for (File f : files) {
            if (f.isDirectory()) { scan(f); continue; }
            String n = f.getName().toLowerCase();
            if (!(n.endsWith(".ttf") || n.endsWith(".otf") || n.endsWith(".ttc"))) continue;
            Face face = new Face();
            face.path = f.getAbsolutePath();
            readNames(f, face);
            if (face.family == null) face.family = f.getName().replaceFirst("\\.[^.]+$", "");
            if (face.style == null) face.style = "Regular";
            if (face.postName == null) face.postName = face.family.replace(" ", "-") + "-" + face.style;
            faces.add(face);
        }
    }

    /** Reads name ids 1 (family), 2 (style) and 6 (PostScript) of an sfnt file, Windows Unicode or Mac Roman records. */
    private static void readNames(File f, Face face) {
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            long base = 0;
            if (in.readInt() == 0x74746366) { in.seek(12); base = in.readInt() & 0xffffffffL; }
            in.seek(base + 4);
            int tables = in.readUnsignedShort();
            long nameOffset = -1;
            for (int i = 0; i < tables; i++) {
                in.seek(base + 12 + 16L * i);
                byte[] tag = new byte[4];
                in.readFully(tag);
                in.readInt();
                long off = in.readInt() & 0xffffffffL;
                if ("name".equals(new String(tag, StandardCharsets.US_ASCII))) nameOffset = off;
            }
            if (nameOffset < 0) return;
            in.seek(nameOffset + 2);
            int count = in.readUnsignedShort();
            int strings = in.readUnsignedShort();
            for (int i = 0; i < count; i++) {
                in.seek(nameOffset + 6 + 12L * i);
                int platform = in.readUnsignedShort(), encoding = in.readUnsignedShort(), lang = in.readUnsignedShort();
                int id = in.readUnsignedShort(), len = in.readUnsignedShort(), off = in.readUnsignedShort();
                boolean win = platform == 3 && (encoding == 1 || encoding == 0) && lang == 0x409;
                boolean mac = platform == 1 && encoding == 0 && lang == 0;
                if (!win && !mac) continue;
                byte[] b = new byte[len];
                in.seek(nameOffset + strings + off);
                in.readFully(b);
                String s = new String(b, win ? StandardCharsets.UTF_16BE : StandardCharsets.ISO_8859_1);
                if (id == 1 && (face.family == null || win)) face.family = s;
                if (id == 2 && (face.style == null || win)) face.style = s;
                if (id == 6 && (face.postName == null || win)) face.postName = s;
            }
        } catch (Exception e) {
            // not a readable font file: its file name stands as its family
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

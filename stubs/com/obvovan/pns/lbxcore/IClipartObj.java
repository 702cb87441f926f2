// Plain stand-in for the native label engine (a renderer that can't be had here): a clip art: categories are the folders under <data path>/lbxdata/clipart, indexes the picture files in each (drawn scaled), category ids their sorted order.
package com.obvovan.pns.lbxcore;

import android.graphics.Rect;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class IClipartObj extends IPtObj {
    final ClipartProperties props = new ClipartProperties();

    IClipartObj(ILbx owner) { super("Clipart", owner); initSize(); }

    static File root() { return ShadowLbxCore.wordsPath == null ? null : new File(ShadowLbxCore.wordsPath, "lbxdata/clipart"); }

    static List<String> categories() {
        List<String> list = new ArrayList<>();
        File[] dirs = root() == null ? null : root().listFiles(File::isDirectory);
        if (dirs != null) for (File d : dirs) list.add(d.getName());
        list.sort(null);
        return list;
    }

    static File picture(String category, int index) {
        File[] files = root() == null ? null : new File(root(), category).listFiles(File::isFile);
        if (files == null || index < 0 || index >= files.length) return null;
        Arrays.sort(files);
        return files[index];
    }

    public void getProperties(ClipartProperties out) { out.categoryName = props.categoryName; out.index = props.index; }

    public void getProperties(ClipartInternalProperties out) { out.categoryId = categories().indexOf(props.categoryName); out.index = props.index; }

    public void setProperties(ClipartProperties in) { props.categoryName = in.categoryName; props.index = in.index; changed(); }

    public void setProperties(ClipartInternalProperties in) {
        List<String> cats = categories();
        props.categoryName = in.categoryId >= 0 && in.categoryId < cats.size() ? cats.get(in.categoryId) : String.valueOf(in.categoryId);
        props.index = in.index;
        changed();
    }

    public void getCategoryList(List<String> out) { out.addAll(categories()); }

    public int getMaxIndex(String category) {
        File[] files = root() == null ? null : new File(root(), category).listFiles(File::isFile);
        return files == null ? 0 : files.length - 1;
    }

    public void initSize() { pos.right = pos.left + 360; pos.bottom = pos.top + 360; changed(); }

    static void art(LbxPainter p, Rect r, String category, int index) {
        File f = picture(category, index);
        byte[] data = null;
        try { if (f != null) data = Files.readAllBytes(f.toPath()); } catch (Exception e) { data = null; }
        if (data != null) p.picture(r, data, null); else ISymbolObj.glyph(p, r, index);
    }

    public void drawPart(IPtCanvas canvas, Rect rect, String category, int index) {
        LbxPainter.drawPart(canvas, rect, (p, logical) -> art(p, logical, category, index));
    }

    @Override void paint(LbxPainter p, int flags) { super.paint(p, flags); art(p, pos, props.categoryName, props.index); }

    @Override void save(LbxXml node, Map<String, byte[]> files) { super.save(node, files); LbxXml.dump(node.add("draw:clipartStyle"), props); }

    @Override void load(LbxXml node, Map<String, byte[]> files) { super.load(node, files); LbxXml.fill(node.child("draw:clipartStyle"), props); }
}

// Plain stand-in for the native label engine (a renderer that can't be had here): one label
// document in memory (printer, media and sheet, objects in z-order from back to front, summary,
// merge database), saved and loaded as a .lbx (a zip of label.xml and its pictures) and drawn
// plainly onto bitmaps. Media per printer come from the app's own LBXPrinter/LbxMedia tables.
package com.obvovan.pns.lbxcore;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.obvovan.ptouch.lbxwrapper.LBXPrinter;
import com.obvovan.ptouch.lbxwrapper.LbxMedia;
import com.obvovan.ptouch.lbxwrapper.PrinterType;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ILbx {
    public enum DrawFlag {
        NORMAL, FRAME, ICON, OLE_FRAME, MERGE_ICON, MERGE, PRINT, MONO, THICK_LINE, MONO_DC, DIRECT_PRINT, HALFTONE, HIGH_RESOLUTION,
        CALIBRATE, HIGHLIGHT, TRACK, SAMPLE, PAF_IMAGE, PREVIEW, PRINT_SHEET, LINK_ICON, LOW_RESOLUTION, LOCK_ICON, MONO_WITH_PAPER_COLOR,
        PRINT_COLOR_SHOW_MODE;

        /** NORMAL is 0; the others are one bit each. */
        public int Value() { return ordinal() == 0 ? 0 : 1 << (ordinal() - 1); }
    }

    public enum DatabaseType { NONE, FILE }

    public enum ZOrder { MOVE_FORWARD, MOVE_BACKWARD, MOVE_TO_FRONT, MOVE_TO_BACK }

    String printerName;
    int printerId, storedPrinterId, mediaId;
    final ILayoutSheet sheet = new ILayoutSheet(this);
    final List<IPtObj> objects = new ArrayList<>();
    final IBkgrObj background = new IBkgrObj(this);
    SummInfo summary = new SummInfo();
    boolean modified, monoMode, ipContentMode;
    int printColorSetId;
    int[] handleSize = {16, 16};
    String defaultFontSB = "", defaultFontMB = "";
    String databaseFileName = "", databaseTableName = "";
    DatabaseType databaseType = DatabaseType.NONE;
    boolean databaseHDR;
    int databaseRecordNo = 1;
    DatabaseField[] databaseFields = new DatabaseField[0];
    DatabaseMergeFieldStyle[] mergeStyles = new DatabaseMergeFieldStyle[0];

    public ILbx(String modelName, int printerId) {
        changePrinter(modelName, printerId);
        storedPrinterId = printerId;
        modified = false;
    }

    // region printer and media

    private PrinterType printerType() {
        LBXPrinter p = LBXPrinter.Companion.getPrinterFromName(printerName);
        return p == null ? PrinterType.PT : p.getType();
    }

    private List<LbxMedia> medias() {
        List<LbxMedia> list = new ArrayList<>();
        PrinterType type = printerType();
        for (LbxMedia m : LbxMedia.values()) if (m.getType() == type && list.stream().noneMatch(x -> x.getMediaID() == m.getMediaID())) list.add(m);
        return list;
    }

    private LbxMedia media() {
        for (LbxMedia m : medias()) if (m.getMediaID() == mediaId) return m;
        return null;
    }

    private static final Pattern MM = Pattern.compile("(\\d+(?:\\.\\d+)?)\\s*mm");

    private static int mm(float mm) { return Math.round(mm * 720f / 25.4f); }

    /** Tape width from the media name ("12mm"), and a fixed length for die-cut media ("17mm × 54mm"). */
    private void applyMedia(LbxMedia m) {
        mediaId = m.getMediaID();
        Matcher x = MM.matcher(m.getMediaNameMM());
        if (x.find()) sheet.width = mm(Float.parseFloat(x.group(1)));
        if (m.isDiecut() && x.find()) { sheet.length = mm(Float.parseFloat(x.group(1))); sheet.auto = false; }
        modified = true;
    }

    public void changePrinter(String name, int id) {
        printerName = name;
        printerId = id;
        int dpi = getCurrentPrinterDPI();
        sheet.resolution = new Point(dpi, dpi);
        List<LbxMedia> medias = medias();
        if (media() == null && !medias.isEmpty()) {
            // a new document starts on 12 mm tape where the printer takes it
            LbxMedia first = medias.get(0);
            for (LbxMedia m : medias) if (m.getMediaNameMM().equals("12mm")) first = m;
            applyMedia(first);
        }
        modified = true;
    }

    public String getCurrentPrinterName() { return printerName; }

    public String getCurrentDriverName() { return printerName; }

    public int getStoredPrinterID() { return storedPrinterId; }

    public int getCurrentPrinterDPI() {
        switch (printerType()) {
            case PT: return 180;
            case RD: case PJ: return 203;
            default: return 300;
        }
    }

    public Point[] getCurrentPrinterResolutionList() {
        int dpi = getCurrentPrinterDPI();
        return new Point[] {new Point(dpi, dpi), new Point(dpi, dpi * 2)};
    }

    public int[] getCurrentPrinterMediaIdList() { return medias().stream().mapToInt(LbxMedia::getMediaID).toArray(); }

    public String[] getCurrentPrinterMediaNameList(boolean inch) {
        return medias().stream().map(m -> inch ? m.getMediaNameInch() : m.getMediaNameMM()).toArray(String[]::new);
    }

    public int getMediaId() { return mediaId; }

    public void setMediaId(int id) { for (LbxMedia m : medias()) if (m.getMediaID() == id) { applyMedia(m); return; } }

    public String getMediaName(boolean inch) { LbxMedia m = media(); return m == null ? "" : inch ? m.getMediaNameInch() : m.getMediaNameMM(); }

    // endregion
    // region sheet

    public ILayoutSheet getLayoutSheet() { return sheet; }

    public void changeSheetRect(Rect r) {
        sheet.width = sheet.portrait ? r.width() : r.height();
        sheet.length = sheet.portrait ? r.height() : r.width();
        modified = true;
    }

    public void setAuto(boolean auto) {
        if (!auto) sheet.length = sheet.currentLength();
        sheet.auto = auto;
        modified = true;
    }

    public void changeLength(int length) {
        sheet.auto = false;
        sheet.length = Math.max(ILayoutSheet.MIN_LENGTH, Math.min(ILayoutSheet.MAX_LENGTH, length));
        modified = true;
    }

    public void changeMargin(int value, boolean vertical) {
        ILayoutSheet.Margin a = vertical ? ILayoutSheet.Margin.TOP : ILayoutSheet.Margin.LEFT;
        int v = Math.max(sheet.getMarginMin(a), Math.min(sheet.getMarginMax(a), value));
        sheet.margins[a.ordinal()] = v;
        sheet.margins[a.ordinal() + 2] = v;
        modified = true;
    }

    public void setOrientation(boolean portrait) { sheet.portrait = portrait; modified = true; }

    public void getSheetRect(Rect sheetRect, Rect printRect, boolean real) {
        if (sheetRect != null) sheetRect.set(sheet.sheetRect());
        if (printRect != null) printRect.set(sheet.printRect());
    }

    public boolean getMonoMode() { return monoMode; }

    public void setMonoMode(boolean mono) { monoMode = mono; }

    public ILayoutSheet.ShowMode getShowMode() { return sheet.showMode; }

    public void setShowMode(ILayoutSheet.ShowMode mode) { sheet.showMode = mode; }

    public void setPrintColorSetID(int id) { printColorSetId = id; }

    public void setIpContentMode(boolean on) { ipContentMode = on; }

    public void setModifiedFlag(boolean m) { modified = m; }

    /** Scales and centres every object so that all of them fit the rectangle. */
    public void fitPageSize(Rect rect, boolean keepSheet, boolean keepAspect) {
        if (objects.isEmpty() || rect.isEmpty()) return;
        Rect all = new Rect(objects.get(0).pos);
        for (IPtObj o : objects) all.union(o.pos);
        float sx = rect.width() / (float) Math.max(1, all.width()), sy = rect.height() / (float) Math.max(1, all.height());
        if (keepAspect) sx = sy = Math.min(sx, sy);
        int dx = rect.centerX() - Math.round(all.centerX() * sx), dy = rect.centerY() - Math.round(all.centerY() * sy);
        for (IPtObj o : objects) {
            Rect p = o.pos;
            o.moveToPosition(new Rect(Math.round(p.left * sx) + dx, Math.round(p.top * sy) + dy, Math.round(p.right * sx) + dx, Math.round(p.bottom * sy) + dy));
        }
        modified = true;
    }

    // endregion
    // region objects

    public List<IPtObj> getObjects() { return new ArrayList<>(objects); }

    public IBkgrObj getBackgroundObj() { return background; }

    public Point getInitialObjectPosition(IPtObj.ObjectType type) {
        Rect print = sheet.printRect();
        return new Point(print.left, print.top);
    }

    public IPtObj createObject(IPtObj.ObjectType type, Point at) {
        IPtObj o;
        switch (type) {
            case TEXT: o = new ITextObj(this); break;
            case BARCODE: o = new IBcdObj(this); break;
            case SYMBOL: o = new ISymbolObj(this); break;
            case BITMAP: o = new IBitmapObj(this); break;
            case DATE_TIME: o = new IDateTimeObj(this); break;
            case FRAME: o = new IFrameObj(this); o.pos.set(sheet.printRect()); break;
            case POLY: o = new IPolyObj(this); break;
            case RECT: o = new IRectObj(this); break;
            case CABLE: o = new ICableObj(this); break;
            case CLIPART: o = new IClipartObj(this); break;
            case GROUP: o = new IGrpObj(this); break;
            default: o = new ITableObj(this); break;
        }
        if (at != null) o.pos.offsetTo(at.x, at.y);
        else if (type != IPtObj.ObjectType.FRAME) { Point p = getInitialObjectPosition(type); o.pos.offsetTo(p.x, p.y); }
        return o;
    }

    /** Adds in front of everything, or just behind insertBefore when it is given. */
    public void add(IPtObj o, boolean select, boolean undo, IPtObj insertBefore) {
        if (objects.contains(o)) return;
        o.owner = this;
        int at = insertBefore == null ? -1 : objects.indexOf(insertBefore);
        if (at < 0) objects.add(o); else objects.add(at, o);
        modified = true;
    }

    public void remove(IPtObj o, boolean undo) {
        if (!objects.remove(o)) for (IPtObj g : objects) if (g instanceof IGrpObj) ((IGrpObj) g).members.remove(o);
        modified = true;
    }

    /** The front-most object under the point. */
    public IPtObj objectAt(Point p, IPtCanvas canvas) {
        for (int i = objects.size() - 1; i >= 0; i--) if (objects.get(i).pos.contains(p.x, p.y)) return objects.get(i);
        return null;
    }

    public boolean canMoveZOrder(ZOrder order, IPtObj[] list) {
        if (list.length == 0) return false;
        for (IPtObj o : list) {
            int i = objects.indexOf(o);
            if (i < 0) return false;
            boolean forward = order == ZOrder.MOVE_FORWARD || order == ZOrder.MOVE_TO_FRONT;
            if (forward ? i < objects.size() - 1 : i > 0) return true;
        }
        return false;
    }

    public void moveZOrder(ZOrder order, IPtObj[] list) {
        List<IPtObj> sorted = new ArrayList<>(Arrays.asList(list));
        sorted.sort((a, b) -> Integer.compare(objects.indexOf(a), objects.indexOf(b)));
        boolean forward = order == ZOrder.MOVE_FORWARD || order == ZOrder.MOVE_TO_FRONT;
        if (forward) java.util.Collections.reverse(sorted);
        for (IPtObj o : sorted) {
            int i = objects.indexOf(o);
            if (i < 0) continue;
            objects.remove(i);
            int to;
            switch (order) {
                case MOVE_FORWARD: to = Math.min(objects.size(), i + 1); break;
                case MOVE_BACKWARD: to = Math.max(0, i - 1); break;
                case MOVE_TO_FRONT: to = objects.size(); break;
                default: to = 0; break;
            }
            objects.add(to, o);
        }
        modified = true;
    }

    public String exportObjects(IPtObj[] list) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        LbxXml root = new LbxXml("pt:objects");
        for (IPtObj o : list) saveObject(root, o, files);
        for (Map.Entry<String, byte[]> f : files.entrySet()) root.add("pt:file").put("name", f.getKey()).put("data", android.util.Base64.encodeToString(f.getValue(), android.util.Base64.NO_WRAP));
        StringBuilder sb = new StringBuilder();
        root.write(sb);
        return sb.toString();
    }

    /** New objects from an export, not yet in the document. */
    public IPtObj[] importObjects(String text, IPtObj[] links) {
        try {
            LbxXml root = LbxXml.parse(new ByteArrayInputStream(text.getBytes(StandardCharsets.UTF_8)));
            Map<String, byte[]> files = new LinkedHashMap<>();
            for (LbxXml c : root.children) if (c.name.equals("pt:file")) files.put(c.get("name", ""), android.util.Base64.decode(c.get("data", ""), android.util.Base64.NO_WRAP));
            List<IPtObj> out = new ArrayList<>();
            for (LbxXml c : root.children) { IPtObj o = c.name.equals("pt:file") ? null : loadObject(c, files); if (o != null) out.add(o); }
            return out.toArray(new IPtObj[0]);
        } catch (Exception e) {
            return null;
        }
    }

    public void linkObjRefresh() {}

    /** Adds n to every numbering field ("[>001<]") of texts and barcodes, keeping its width. */
    public void increaseNumber(int n) {
        for (IPtObj o : objects) {
            if (o instanceof ITextObj) ((ITextObj) o).value = number(((ITextObj) o).value, n);
            if (o instanceof IBcdObj) ((IBcdObj) o).props.data = number(((IBcdObj) o).props.data, n);
        }
        modified = true;
    }

    private static String number(String s, int n) {
        Matcher m = Pattern.compile("\\[>(\\d+)<\\]").matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String digits = m.group(1);
            String next = String.valueOf(Long.parseLong(digits) + n);
            while (next.length() < digits.length()) next = "0" + next;
            m.appendReplacement(sb, "[>" + next + "<]");
        }
        m.appendTail(sb);
        return sb.toString();
    }

    // endregion
    // region fonts

    public String[] getFontList(boolean withStyles) { return EngineFonts.families(false).toArray(new String[0]); }

    public List<String> getFontList(boolean withStyles, boolean withSymbols) {
        List<String> list = EngineFonts.families(false);
        if (withSymbols) list.addAll(EngineFonts.families(true));
        return list;
    }

    public String[] getFontStyleList(String family) {
        List<String> styles = new ArrayList<>();
        for (EngineFonts.Face f : EngineFonts.faces()) if (f.family.equals(family)) styles.add(f.style);
        return styles.toArray(new String[0]);
    }

    public FontFileData getFontData(String family, String style) {
        FontFileData d = new FontFileData();
        EngineFonts.Face f = EngineFonts.find(family, style);
        if (f != null) d.filePath = f.path;
        return d;
    }

    public String getFontPostName(String family, String style) {
        EngineFonts.Face f = EngineFonts.find(family, style);
        return f == null ? family : f.postName;
    }

    public String[] getSymbolFont() { return EngineFonts.families(true).toArray(new String[0]); }

    public String getDefaultFontSB() { return defaultFontSB; }

    public void setDefaultFontSB(String f) { defaultFontSB = f; }

    public String getDefaultFontMB() { return defaultFontMB; }

    public void setDefaultFontMB(String f) { defaultFontMB = f; }

    public String getDefaultSystemFont() { return EngineFonts.SYSTEM_FONT; }

    // endregion
    // region handles, summary, database

    public int[] getHandleSize() { return handleSize.clone(); }

    public void setHandleSize(int w, int h) { handleSize = new int[] {w, h}; }

    public void setHandleStyle(boolean circle, int lineWidth, int stroke, int fill, int a, int b, boolean c, boolean d) {}

    public void getSummaryInformation(SummInfo out) { LbxXml.copy(summary, out); }

    public void setSummaryInformation(SummInfo in) { LbxXml n = new LbxXml("s"); LbxXml.dump(n, in); summary = new SummInfo(); LbxXml.fill(n, summary); modified = true; }

    public String getDatabaseFileName() { return databaseFileName; }

    public void setDatabaseFileName(String s) { databaseFileName = s; }

    public String getDatabaseTableName() { return databaseTableName; }

    public void setDatabaseTableName(String s) { databaseTableName = s; }

    public DatabaseField[] getDatabaseFields() { return databaseFields.clone(); }

    public void setDatabaseFields(DatabaseField[] f) { databaseFields = f.clone(); }

    public DatabaseMergeFieldStyle[] getDatabaseMergeFieldStyles() { return mergeStyles.clone(); }

    public void setDatabaseMergeFieldStyles(DatabaseMergeFieldStyle[] s) { mergeStyles = s.clone(); }

    public DatabaseType getDatabaseType() { return databaseType; }

    public void setDatabaseType(DatabaseType t) { databaseType = t; }

    public boolean getDatabaseHDR() { return databaseHDR; }

    public void setDatabaseHDR(boolean h) { databaseHDR = h; }

    public int getDatabaseRecordNo() { return databaseRecordNo; }

    public void setDatabaseRecordNo(int n) { databaseRecordNo = n; }

    /** The value of a merge field (by merge style name or field name) in the current record plus the offset; null when there is none. */
    String mergeValue(String field, int offset) {
        if (databaseType != DatabaseType.FILE || !new File(databaseFileName).isFile()) return null;
        for (DatabaseMergeFieldStyle s : mergeStyles) if (s.name.equals(field)) field = s.fieldName;
        try {
            List<String> lines = Files.readAllLines(new File(databaseFileName).toPath(), StandardCharsets.UTF_8);
            List<String> header = databaseHDR && !lines.isEmpty() ? csv(lines.get(0)) : new ArrayList<>();
            if (!databaseHDR) for (DatabaseField f : databaseFields) header.add(f.fieldName);
            int column = header.indexOf(field), row = (databaseHDR ? 1 : 0) + databaseRecordNo - 1 + offset;
            if (column < 0 || row < 0 || row >= lines.size()) return null;
            List<String> cells = csv(lines.get(row));
            return column < cells.size() ? cells.get(column) : "";
        } catch (Exception e) {
            return null;
        }
    }

    private static List<String> csv(String line) {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') { if (quoted && i + 1 < line.length() && line.charAt(i + 1) == '"') { cur.append('"'); i++; } else quoted = !quoted; }
            else if (c == ',' && !quoted) { out.add(cur.toString()); cur.setLength(0); }
            else cur.append(c);
        }
        out.add(cur.toString());
        return out;
    }

    // endregion
    // region drawing

    public void draw(IPtCanvas canvas, Rect clip, int flags) {
        if (canvas.bitmap == null) return;
        LbxPainter p = new LbxPainter(canvas);
        p.mono = monoMode || sheet.showMode == ILayoutSheet.ShowMode.MONO || (flags & DrawFlag.MONO.Value()) != 0;
        boolean paperColor = (flags & DrawFlag.MONO_WITH_PAPER_COLOR.Value()) != 0;
        p.fill(sheet.sheetRect(), paperColor ? sheet.monoPaper & 0xFFFFFF : 0xFFFFFF);
        background.paint(p, flags);
        for (IPtObj o : objects) o.paint(p, flags);
        p.flush();
    }

    public Bitmap getPrintingImage(Bitmap.Config config, boolean forPreview, int a, int b, int c) {
        return getPrintingImage(config, sheet.sheetRect());
    }

    /** The part of the sheet inside rect, at the printer's resolution, merged with the current record. */
    public Bitmap getPrintingImage(Bitmap.Config config, Rect rect) {
        int dpi = getCurrentPrinterDPI();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, rect.width() * dpi / 720), Math.max(1, rect.height() * dpi / 720), config);
        IPtCanvas canvas = new IPtCanvas();
        canvas.attach(bitmap, dpi, dpi);
        canvas.setViewportOrg(-rect.left * dpi / 720, -rect.top * dpi / 720);
        draw(canvas, rect, DrawFlag.PRINT.Value() | DrawFlag.MERGE.Value());
        canvas.detach();
        return bitmap;
    }

    // endregion
    // region files

    static void saveObject(LbxXml parent, IPtObj o, Map<String, byte[]> files) {
        o.save(parent.add(o.element()).put("class", o.className), files);
    }

    IPtObj loadObject(LbxXml node, Map<String, byte[]> files) {
        IPtObj o;
        switch (node.get("class", node.name)) {
            case "Text": case "text:text": o = new ITextObj(this); break;
            case "Barcode": o = new IBcdObj(this); break;
            case "Symbol": case "draw:symbol": o = new ISymbolObj(this); break;
            case "Bitmap": case "image:image": o = new IBitmapObj(this); break;
            case "DateTime": o = new IDateTimeObj(this); break;
            case "Frame": case "draw:frame": o = new IFrameObj(this); break;
            case "Poly": o = new IPolyObj(this); break;
            case "Rect": o = new IRectObj(this); break;
            case "Cable": o = new ICableObj(this); break;
            case "Clipart": o = new IClipartObj(this); break;
            case "Group": o = new IGrpObj(this); break;
            case "Table": o = new ITableObj(this); break;
            case "ArrangeText": o = new IArrangeObj(this); break;
            case "Calendar": o = new ICalendarObj(this); break;
            case "Montage": o = new IMontageObj(this); break;
            case "Pict": o = new IPictObj(this); break;
            default: return null;
        }
        o.load(node, files);
        return o;
    }

    public boolean saveLbx(String path) {
        Map<String, byte[]> files = new LinkedHashMap<>();
        LbxXml root = new LbxXml("pt:document").put("xmlns:pt", "http://schemas.label/2006/lbx/main");
        LbxXml paper = root.add("style:paper").put("printerID", printerId).put("printerName", printerName).put("media", mediaId);
        sheet.save(paper);
        LbxXml.dump(root.add("meta:summary"), summary);
        LbxXml db = root.add("pt:database").put("fileName", databaseFileName).put("tableName", databaseTableName)
                .put("type", databaseType.name()).put("hdr", databaseHDR).put("recordNo", databaseRecordNo);
        for (DatabaseField f : databaseFields) LbxXml.dump(db.add("pt:field"), f);
        for (DatabaseMergeFieldStyle s : mergeStyles) LbxXml.dump(db.add("pt:mergeStyle"), s);
        saveObject(root, background, files);
        LbxXml list = root.add("pt:objects");
        for (IPtObj o : objects) saveObject(list, o, files);
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        root.write(xml);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(path))) {
            out.putNextEntry(new ZipEntry("label.xml"));
            out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                out.putNextEntry(new ZipEntry(f.getKey()));
                out.write(f.getValue());
            }
        } catch (Exception e) {
            new File(path).delete();
            return false;
        }
        modified = false;
        return true;
    }

    public boolean loadLbx(String path) {
        if (path == null || !new File(path).isFile()) return false;
        Map<String, byte[]> files = new LinkedHashMap<>();
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(path))) {
            for (ZipEntry e = in.getNextEntry(); e != null; e = in.getNextEntry()) {
                ByteArrayOutputStream b = new ByteArrayOutputStream();
                in.transferTo(b);
                files.put(new File(e.getName()).getName(), b.toByteArray());
            }
            byte[] xml = files.get("label.xml");
            if (xml == null) return false;
            LbxXml root = LbxXml.parse(new ByteArrayInputStream(xml));
            List<IPtObj> loaded = new ArrayList<>();
            LbxXml list = root.child("pt:objects");
            if (list != null) for (LbxXml c : list.children) { IPtObj o = loadObject(c, files); if (o != null) loaded.add(o); }
            LbxXml paper = root.child("style:paper");
            if (paper != null) {
                changePrinter(paper.get("printerName", printerName), paper.getInt("printerID", printerId));
                storedPrinterId = paper.getInt("printerID", storedPrinterId);
                setMediaId(paper.getInt("media", mediaId));
                sheet.load(paper);
            }
            summary = new SummInfo();
            LbxXml.fill(root.child("meta:summary"), summary);
            LbxXml db = root.child("pt:database");
            if (db != null) {
                databaseFileName = db.get("fileName", ""); databaseTableName = db.get("tableName", "");
                databaseType = DatabaseType.valueOf(db.get("type", "NONE")); databaseHDR = Boolean.parseBoolean(db.get("hdr", "false"));
                databaseRecordNo = db.getInt("recordNo", 1);
                List<DatabaseField> fields = new ArrayList<>();
                List<DatabaseMergeFieldStyle> styles = new ArrayList<>();
                for (LbxXml c : db.children) {
                    if (c.name.equals("pt:field")) { DatabaseField f = new DatabaseField(); LbxXml.fill(c, f); fields.add(f); }
                    else { DatabaseMergeFieldStyle s = new DatabaseMergeFieldStyle(); LbxXml.fill(c, s); styles.add(s); }
                }
                databaseFields = fields.toArray(new DatabaseField[0]);
                mergeStyles = styles.toArray(new DatabaseMergeFieldStyle[0]);
            }
            LbxXml bg = root.child("style:backGround");
            if (bg != null) background.load(bg, files);
            objects.clear();
            objects.addAll(loaded);
            modified = false;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // endregion
}

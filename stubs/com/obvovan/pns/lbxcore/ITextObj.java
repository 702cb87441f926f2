// Plain stand-in for the native label engine (a renderer that can't be had here): a text object (its string, the selection that input and vertical pairing work on, and the merge value it shows from the database).
package com.obvovan.pns.lbxcore;

import android.graphics.Rect;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ITextObj extends IFontObj {
    public enum TextInsOption { TEXT1 }

    String value = "";
    int selectionStart, selectionEnd;
    boolean undetermined;
    final List<int[]> kumimozi = new ArrayList<>();

    ITextObj(ILbx owner) { super("Text", owner); relayout(); }

    @Override String content() { return value; }

    public void setInitOption(TextInsOption option, boolean on) { }

    public String getText() { return value; }

    public void setText(String s) {
        value = s == null ? "" : s;
        kumimozi.clear();
        selectionStart = selectionEnd = Math.min(selectionEnd, value.length());
        // An undetermined text (typed in font-size layout) keeps its size: its frame follows the text.
        if (undetermined) {
            Rect m = measure(font.fontSize);
            pos.right = pos.left + m.width();
            pos.bottom = pos.top + m.height();
        }
        relayout();
    }

    public int getCharCount() { return value.length(); }

    public int getSelectionStart() { return selectionStart; }

    public void setSelectionStart(int start) { selectionStart = Math.max(0, Math.min(start, value.length())); }

    public int getSelectionEnd() { return selectionEnd; }

    public void setSelectionEnd(int end) { selectionEnd = Math.max(selectionStart, Math.min(end, value.length())); }

    /** Sets the selected characters upright as one cell in vertical text. */
    public void setKumimozi(IPtCanvas canvas) {
        if (selectionEnd > selectionStart) kumimozi.add(new int[] {selectionStart, selectionEnd});
        changed();
    }

    public void setUndetermined(boolean on) { undetermined = on; }

    public void resetCurrentFlag() { undetermined = false; }

    public void resetSelect(IPtCanvas canvas) { selectionStart = selectionEnd = value.length(); }

    @Override String shown(int flags) {
        String merged = owner == null || obj.mergeField.isEmpty() ? null : owner.mergeValue(obj.mergeField, obj.recordOffset);
        return merged != null && (flags & (ILbx.DrawFlag.MERGE.Value() | ILbx.DrawFlag.PRINT.Value())) != 0 ? merged : value;
    }

    @Override String element() { return "text:text"; }

    @Override void load(LbxXml node, Map<String, byte[]> files) {
        LbxXml data = node.child("pt:data");
        value = data == null ? "" : data.text;
        super.load(node, files);
    }
}

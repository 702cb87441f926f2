// Plain stand-in for the native label engine (a renderer that can't be had here): a cable label: a table with cable settings whose text settings apply to every cell.
package com.obvovan.pns.lbxcore;

import java.util.Map;

public class ICableObj extends ITableObj {
    final CableProperties cable = new CableProperties();

    ICableObj(ILbx owner) { super("Cable", owner); }

    public void getProperties(CableProperties out) { LbxXml.copy(cable, out); }

    public void setProperties(CableProperties in) {
        LbxXml.copy(in, cable);
        for (ITextObj t : cells.values()) { t.font.fontSize = cable.fontSize; if (!cable.fontName.isEmpty()) t.font.fontName = cable.fontName; }
        changed();
    }

    public void setTextVertical(boolean v) { for (ITextObj t : cells.values()) t.setTextVertical(v); }

    public void setTextControl(TextProperties.TextControl c) { for (ITextObj t : cells.values()) t.setTextControl(c); }

    public void setTextHAlign(TextProperties.TextHAlign a) { for (ITextObj t : cells.values()) t.setTextHAlign(a); }

    public void setTextVAlign(TextProperties.TextVAlign a) { for (ITextObj t : cells.values()) t.setTextVAlign(a); }

    public void setTextCharSpace(int s) { for (ITextObj t : cells.values()) t.setTextCharSpace(s); }

    public void setTextLineSpace(int s) { for (ITextObj t : cells.values()) t.setTextLineSpace(s); }

    @Override void save(LbxXml node, Map<String, byte[]> files) { super.save(node, files); LbxXml.dump(node.add("cable:cableStyle"), cable); }

    @Override void load(LbxXml node, Map<String, byte[]> files) { super.load(node, files); LbxXml.fill(node.child("cable:cableStyle"), cable); }
}

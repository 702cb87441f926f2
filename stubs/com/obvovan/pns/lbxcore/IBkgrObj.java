// Plain stand-in for the native label engine (a renderer that can't be had here): the label background (its draw settings and user pattern).
package com.obvovan.pns.lbxcore;

import java.util.Map;

public class IBkgrObj extends IPtObj {
    UserPatternProperties pattern = new UserPatternProperties();

    IBkgrObj(ILbx owner) { super("Background", owner); }

    public void getProperties(BackgroundProperties out) {
        out.drawProperty = draw.copy();
        out.userPatternProperty = new UserPatternProperties();
        LbxXml.copy(pattern, out.userPatternProperty);
    }

    public void setProperties(BackgroundProperties in) {
        draw = in.drawProperty.copy();
        pattern = new UserPatternProperties();
        LbxXml.copy(in.userPatternProperty, pattern);
        changed();
    }

    @Override void paint(LbxPainter p, int flags) {
        if (pattern.bitmapData != null && owner != null) p.picture(owner.sheet.sheetRect(), pattern.bitmapData, null);
    }

    @Override String element() { return "style:backGround"; }

    @Override void save(LbxXml node, Map<String, byte[]> files) {
        super.save(node, files);
        node.put("userPattern", pattern.bitmapData != null);
        LbxXml.dump(node.add("style:userPattern"), pattern);
    }

    @Override void load(LbxXml node, Map<String, byte[]> files) { super.load(node, files); LbxXml.fill(node.child("style:userPattern"), pattern); }
}

// Plain stand-in for the native label engine (a renderer that can't be had here): a picture object: its bytes are kept as their own file in the .lbx, named in image:imageStyle.
package com.obvovan.pns.lbxcore;

import android.graphics.Rect;

import java.util.Map;

public class IBitmapObj extends IPtObj {
    final BitmapProperties props = new BitmapProperties();

    IBitmapObj(ILbx owner) { super("Bitmap", owner); }

    public void getProperties(BitmapProperties out) {
        out.bitmapData = props.bitmapData; out.imageName = props.imageName; out.ipName = props.ipName; out.changeImage = props.changeImage;
        out.trimming = props.trimming; out.trimmingRect = new Rect(props.trimmingRect); out.effect = props.effect; out.binarization = props.binarization;
    }

    public void setProperties(BitmapProperties in) {
        props.bitmapData = in.bitmapData; props.imageName = in.imageName; props.ipName = in.ipName; props.changeImage = in.changeImage;
        props.trimming = in.trimming; props.trimmingRect = new Rect(in.trimmingRect); props.effect = in.effect; props.binarization = in.binarization;
        changed();
    }

    @Override void paint(LbxPainter p, int flags) {
        super.paint(p, flags);
        boolean gray = p.mono;
        p.mono = gray || props.effect != 0;
        p.picture(pos, props.bitmapData, props.trimming ? props.trimmingRect : null);
        p.mono = gray;
    }

    @Override String element() { return "image:image"; }

    @Override void save(LbxXml node, Map<String, byte[]> files) {
        super.save(node, files);
        String file = "image" + (files.size() + 1) + ".png";
        if (props.bitmapData != null) files.put(file, props.bitmapData);
        LbxXml style = node.add("image:imageStyle").put("fileName", file).put("originalName", props.imageName).put("ipName", props.ipName)
                .put("effect", props.effect).put("binarization", props.binarization);
        node.add("image:orgPos").put("x", LbxXml.pt(pos.left)).put("y", LbxXml.pt(pos.top)).put("width", LbxXml.pt(pos.width())).put("height", LbxXml.pt(pos.height()));
        Rect t = props.trimmingRect;
        node.add("image:trimming").put("flag", props.trimming).put("trimOrgX", LbxXml.pt(t.left)).put("trimOrgY", LbxXml.pt(t.top))
                .put("trimOrgWidth", LbxXml.pt(t.width())).put("trimOrgHeight", LbxXml.pt(t.height()));
    }

    /** Trim values are bitmap pixels over ten, written like lengths. */
    @Override void load(LbxXml node, Map<String, byte[]> files) {
        super.load(node, files);
        LbxXml style = node.child("image:imageStyle");
        if (style != null) {
            props.bitmapData = files.get(style.get("fileName", ""));
            props.imageName = style.get("originalName", style.get("fileName", ""));
            props.ipName = style.get("ipName", "");
            props.effect = style.getInt("effect", 0);
            props.binarization = style.getInt("binarization", 0);
        }
        LbxXml trim = node.child("image:trimming");
        if (trim != null) {
            props.trimming = Boolean.parseBoolean(trim.get("flag", "false"));
            int x = LbxXml.units(trim.attrs.get("trimOrgX"), 0), y = LbxXml.units(trim.attrs.get("trimOrgY"), 0);
            props.trimmingRect = new Rect(x, y, x + LbxXml.units(trim.attrs.get("trimOrgWidth"), 0), y + LbxXml.units(trim.attrs.get("trimOrgHeight"), 0));
        }
    }
}

// Plain stand-in for the native label engine (a renderer that can't be had here): a barcode (its data checked per symbology, drawn as bars or cells taken from the data's bits).
package com.obvovan.pns.lbxcore;

import android.graphics.Rect;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class IBcdObj extends IPtObj {
    final BcdProperties props = new BcdProperties();

    IBcdObj(ILbx owner) { super("Barcode", owner); }

    public void getProperties(BcdProperties out) { LbxXml.copy(props, out); }

    public void setProperties(BcdProperties in) { LbxXml.copy(in, props); changed(); }

    public boolean checkData(String data) {
        if (data == null || data.isEmpty()) return false;
        switch (props.protocol) {
            case EAN13: return data.matches("\\d{12,13}");
            case CODE39: return data.matches("[0-9A-Z \\-.$/+%*]+");
            case CODE128: case EAN128: return data.chars().allMatch(c -> c < 128);
            default: return true;
        }
    }

    @Override void paint(LbxPainter p, int flags) {
        super.paint(p, flags);
        byte[] bits = props.data.getBytes(StandardCharsets.UTF_8);
        if (bits.length == 0) return;
        boolean twoD = props.protocol == BcdProperties.BcdProtocol.QR_CODE || props.protocol == BcdProperties.BcdProtocol.DATA_MATRIX;
        int n = bits.length * 8, side = twoD ? (int) Math.ceil(Math.sqrt(n)) : n;
        for (int i = 0; i < n; i++) {
            if ((bits[i / 8] >> (7 - i % 8) & 1) == 0) continue;
            int x = i % side, y = twoD ? i / side : 0;
            p.fill(new Rect(pos.left + pos.width() * x / side, pos.top + (twoD ? pos.height() * y / side : 0),
                    pos.left + pos.width() * (x + 1) / side, twoD ? pos.top + pos.height() * (y + 1) / side : pos.bottom), 0);
        }
    }

    @Override void save(LbxXml node, Map<String, byte[]> files) { super.save(node, files); LbxXml.dump(node.add("barcode:barcodeStyle"), props); }

    @Override void load(LbxXml node, Map<String, byte[]> files) { super.load(node, files); LbxXml.fill(node.child("barcode:barcodeStyle"), props); }
}

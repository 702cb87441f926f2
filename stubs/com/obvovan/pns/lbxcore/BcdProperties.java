// Plain stand-in for the native label engine (a renderer that can't be had here): a barcode's protocol, data and per-symbology settings.
package com.obvovan.pns.lbxcore;

public class BcdProperties {
    public enum BcdProtocol { CODE39, CODE128, EAN13, EAN128, QR_CODE, DATA_MATRIX }
    public static class QrcodeData {
        public int mbcs = 65001, version, model = 2, eccLevel, mode, mask, cellSize = 4, separateKind, jointCount, jointSpace;
        public boolean verByMouse, verAuto = true, separate, joint, jointAuto, jointVertical;
        public String separateChar = "";
    }
    public static class OneDimensionData {
        public int length, width = 6, ratio, charAlign, checkDigitKind, codaBarStartStop;
        public boolean showChar = true, margin = true, checkDigit, lengthAuto = true, removeParentheses, equalizeBar, bearerBar, zeroFill;
    }
    public static class DatamatrixData {
        public int model, jointCount, jointSpace, macro;
        public boolean separate, joint, jointAuto, jointVertical, fnc1;
        public String separateChar = "";
    }
    public BcdProtocol protocol = BcdProtocol.CODE39;
    public String data = "";
    public QrcodeData qrcodeData = new QrcodeData();
    public OneDimensionData oneDimensionlData = new OneDimensionData();
    public DatamatrixData datamatrixData = new DatamatrixData();
}

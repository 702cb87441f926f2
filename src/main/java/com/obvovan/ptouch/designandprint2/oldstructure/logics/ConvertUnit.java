/*
 * Static unit conversions between millimetres, inches, points and pixels, with 25.4 mm per inch
 * and 72 points per inch, and pixels scaled by a caller-supplied dpi. For example,
 * convertMMToPT(25.4) gives 72, and convertPixelToMM(300, 600) gives 50.8 mm.
 */
package com.obvovan.ptouch.designandprint2.oldstructure.logics;

import android.graphics.PointF;

public class ConvertUnit {
    public static String MM = "mm";
    public static String INCH = "inch";
    public static float convertInchToMM(float num) {
        return num * 25.4f;
    }
    public static float convertMMToPT(float num) {
        // The 25.4 literal is a double, so the division runs in double before the cast back to
        // float.
        return (float) (num * 72.0f / 25.4);
    }
    public static float convertMmToInch(float num) {
        return num / 25.4f;
    }
    public static float convertPTToInch(float num) {
        return num / 72.0f;
    }
    public static float convertPTToMM(float num) {
        return (num / 72.0f) * 25.4f;
    }
    public static float convertPixelToInch(float dpi, float num) {
        return num / dpi;
    }
    public static float convertPixelToMM(float dpi, float num) {
        return num * 25.4f / dpi;
    }
    public static float convertPixelToPT(float dpi, float num) {
        return num * 72.0f / dpi;
    }

    /**
     * Scales x and y by their own dpi, so horizontal and vertical resolutions may differ. A zero
     * dpi component yields infinity or NaN under float division.
     */
    public static PointF convertPixelToPT(PointF dpi, PointF point) {
        PointF p = new PointF();
        p.x = (point.x * 72.0f) / dpi.x;
        p.y = (point.y * 72.0f) / dpi.y;
        return p;
    }
}

// Plain stand-in for the native label engine (a renderer that can't be had here): a wrap cable label's settings.
package com.obvovan.pns.lbxcore;

public class CableWrapData {
    public enum AWGValue { AWG0000, AWG000, AWG00, AWG0, AWG1, AWG2, AWG3, AWG4, AWG6, AWG8, AWG10, AWG12, AWG14 }
    public enum UnitOfMeasure { DIAMETER, CIRCUMFERENCE, CAT5_6, CAT6A, COAX, AWG }
    public boolean autoSize, repeatedText;
    public UnitOfMeasure unitOfMeasure = UnitOfMeasure.DIAMETER;
    public AWGValue awgValue = AWGValue.AWG1;
    public int diameter;
}

// Plain stand-in for the native label engine (a renderer that can't be had here): a punch-down block label's settings.
package com.obvovan.pns.lbxcore;

public class CablePunchDownData {
    public enum BlockType { BLANK, _2PAIR, _3PAIR, _4PAIR, _5PAIR }
    public enum SequenceType { NONE, HORIZONTAL, BACKBONE }
    public BlockType blockType = BlockType.BLANK;
    public SequenceType sequenceType = SequenceType.NONE;
    public int startValue = 1;
}

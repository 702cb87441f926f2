/*
 * Presents the parent cable's punch-down data through wrapper enums for block type and sequence
 * type, plus an integer start value. Each enum carries its matching core constant, and its
 * companion valueOf converts back. Each getter falls back to the enum's first entry when no match
 * exists. Setters store the core value and then call reflectPropertyModification.
 */
package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.CablePunchDownData

class CablePunchDownProperties internal constructor(parent: Cable) : CableChildProperties(parent) {
    /**
     * Wrapper names such as PAIR2 map to core constants such as _2PAIR.
     */
    enum class BlockType(internal val coreValue: CablePunchDownData.BlockType) {
        BLANK(CablePunchDownData.BlockType.BLANK),
        PAIR2(CablePunchDownData.BlockType._2PAIR),
        PAIR3(CablePunchDownData.BlockType._3PAIR),
        PAIR4(CablePunchDownData.BlockType._4PAIR),
        PAIR5(CablePunchDownData.BlockType._5PAIR);

        companion object {
            /**
             * Searches the entries in order and returns null when the core value matches none of
             * them.
             */
            fun valueOf(coreValue: CablePunchDownData.BlockType): BlockType? {
                return values().firstOrNull { it.coreValue == coreValue }
            }
        }
    }

    var blockType: BlockType
        get() = BlockType.valueOf(cableProperty.punchDownData.blockType) ?: BlockType.BLANK
        set(newValue) {
            cableProperty.punchDownData.blockType = newValue.coreValue
            reflectPropertyModification()
        }

    enum class SequenceType(internal val coreValue: CablePunchDownData.SequenceType) {
        NONE(CablePunchDownData.SequenceType.NONE),
        HORIZONTAL(CablePunchDownData.SequenceType.HORIZONTAL),
        BACKBONE(CablePunchDownData.SequenceType.BACKBONE);

        companion object {
            fun valueOf(coreValue: CablePunchDownData.SequenceType): SequenceType? {
                return values().firstOrNull { it.coreValue == coreValue }
            }
        }
    }

    var sequenceType: SequenceType
        get() = SequenceType.valueOf(cableProperty.punchDownData.sequenceType) ?: SequenceType.NONE
        set(newValue) {
            cableProperty.punchDownData.sequenceType = newValue.coreValue
            reflectPropertyModification()
        }
    var startValue: Int
        get() = cableProperty.punchDownData.startValue
        set(newValue) {
            cableProperty.punchDownData.startValue = newValue
            reflectPropertyModification()
        }
}

/*
 * Maps the parent cable's patch-panel data onto plain Kotlin types. The UIType becomes its integer
 * value, the core separator becomes the nested Separator enum, and the multiplier Vector becomes a
 * List. Getters read the data directly, and every setter writes the data and then calls
 * reflectPropertyModification.
 */
package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.CablePatchPanelData
import java.util.Vector

class CablePatchPanelProperties internal constructor(parent: Cable) : CableChildProperties(parent) {
    var uiType: Int
        get() = cableProperty.patchPanelData.uiType.value
        set(newValue) {
            // Scans all UIType entries and stores the first one whose value equals newValue.
            cableProperty.patchPanelData.uiType =
                CablePatchPanelData.UIType.values().firstOrNull { it.value == newValue }
            reflectPropertyModification()
        }
    var blockLength: Int
        get() = cableProperty.patchPanelData.blockLength
        set(newValue) {
            cableProperty.patchPanelData.blockLength = newValue
            reflectPropertyModification()
        }
    /**
     * The getter returns a copy, so editing the returned list changes nothing. Assign a whole new
     * list instead; the setter copies it into a fresh Vector.
     */
    var multipliers: List<Int>
        get() = cableProperty.patchPanelData.multipliers.toList()
        set(newValue) {
            cableProperty.patchPanelData.multipliers = Vector(newValue)
            reflectPropertyModification()
        }
    var reverse: Boolean
        get() = cableProperty.patchPanelData.reverse
        set(newValue) {
            cableProperty.patchPanelData.reverse = newValue
            reflectPropertyModification()
        }
    var vertical: Boolean
        get() = cableProperty.patchPanelData.vertical
        set(newValue) {
            cableProperty.patchPanelData.vertical = newValue
            reflectPropertyModification()
        }

    enum class Separator(internal val coreValue: CablePatchPanelData.Separator) {
        NONE(CablePatchPanelData.Separator.NONE),
        TIC(CablePatchPanelData.Separator.TIC),
        DASH(CablePatchPanelData.Separator.DASH),
        LINE(CablePatchPanelData.Separator.LINE),
        BOLD(CablePatchPanelData.Separator.BOLD),
        FRAME(CablePatchPanelData.Separator.FRAME);

        companion object {
            /**
             * Overloads the built-in valueOf(String) by parameter type. Returns null when no
             * wrapper entry holds the given core value.
             */
            fun valueOf(coreValue: CablePatchPanelData.Separator): Separator? {
                return values().firstOrNull { it.coreValue == coreValue }
            }
        }
    }

    var separator: Separator
        get() = Separator.valueOf(cableProperty.patchPanelData.separator) ?: Separator.NONE
        set(newValue) {
            cableProperty.patchPanelData.separator = newValue.coreValue
            reflectPropertyModification()
        }
}

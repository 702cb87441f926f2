package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.CableDiecutFlagLabelData

/**
 * This class is used for the FleLabel properties.
 * : CableChild
 * This object is used for the child of a `Cable`.
 * : #Base
 * This object is used for the base.
 */
class CableFleLabelProperties internal constructor(parent: Cable) : CableChildProperties(parent) {
    /**
     * This enum is used for properties of the layout.
     */
    enum class Layout(internal val coreValue: CableDiecutFlagLabelData.Layout) {
        /** Same Text. */
        SAME_STRING(CableDiecutFlagLabelData.Layout.SAME_STRING),
        /** Diff Text. */
        DIFFERENT_STRING(CableDiecutFlagLabelData.Layout.DIFFERENT_STRING),
        /** Half Turn Same Text. */
        HALF_TURN_SAME_STRING(CableDiecutFlagLabelData.Layout.HALF_TURN_SAME_STRING),
        /** Half Turn Diff Text. */
        HALF_TURN_DIFFERENT_STRING(CableDiecutFlagLabelData.Layout.HALF_TURN_DIFFERENT_STRING);

        companion object {
            /**
             * Returns null when there is no match, and the layout getter then reads SAME_STRING.
             * These layouts belong to the core's diecut flag label data, which
             * Cable.CableType.FLE_LABEL maps to.
             */
            fun valueOf(coreValue: CableDiecutFlagLabelData.Layout): Layout? {
                return values().find { cableDiecutFlagLabelDataLayout ->
                    cableDiecutFlagLabelDataLayout.coreValue == coreValue
                }
            }
        }
    }

    /**
     * The layout for the Cable.
     */
    var layout: CableFleLabelProperties.Layout
        get() = Layout.valueOf(coreValue = cableProperty.diecutFlagLabelData.layout) ?: Layout.SAME_STRING
        set(value) {
            // This goes through the parent, so the whole cable snapshot is written back and then
            // reloaded.
            cableProperty.diecutFlagLabelData.layout = value.coreValue
            reflectPropertyModification()
        }
}

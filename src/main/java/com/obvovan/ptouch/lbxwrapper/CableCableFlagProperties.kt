package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.CableFlagData

/**
 * This class is used for the flag properties.
 * : CableChild
 * This object is used for the child of a `Cable`.
 * : #Base
 * This object is used for the base.
 */
class CableCableFlagProperties internal constructor(parent: Cable) : CableChildProperties(parent) {
    /**
     * Mapping to the core goes by coreValue, so the order of the entries does not matter.
     */
    enum class Layout(internal val coreValue: CableFlagData.Layout) {
        /** Horizontal Same String layout. */
        HORIZONTAL_SAME_STRING(CableFlagData.Layout.HORIZONTAL_SAME_STRING),
        /** Horizontal Diff Text layout. */
        HORIZONTAL_DIFFERENT_STRING(CableFlagData.Layout.HORIZONTAL_DIFFERENT_STRING),
        /** Vertical Same String layout. */
        VERTICAL_SAME_STRING(CableFlagData.Layout.VERTICAL_SAME_STRING),
        /** Vertical Diff Text layout. */
        VERTICAL_DIFFERENT_STRING(CableFlagData.Layout.VERTICAL_DIFFERENT_STRING);

        companion object {
            /**
             * Returns null when there is no match. The layout getter then falls back to
             * HORIZONTAL_SAME_STRING.
             */
            fun valueOf(coreValue: CableFlagData.Layout): Layout? {
                return values().find { cableFlagDataLayout ->
                    cableFlagDataLayout.coreValue == coreValue
                }
            }
        }
    }

    /**
     * The cable diameter for the Cable.
     */
    var diameter: Int
        get() = cableProperty.flagData.diameter
        set(value) {
            // This getter reads the parent's snapshot without reloading it. The setter pushes the
            // whole snapshot, so any other edited fields are written as well.
            cableProperty.flagData.diameter = value
            reflectPropertyModification()
        }

    /**
     * The flag length for the Cable.
     */
    var flagLength: Int
        get() = cableProperty.flagData.flagLength
        set(value) {
            cableProperty.flagData.flagLength = value
            reflectPropertyModification()
        }

    /**
     * The layout for the Cable.
     */
    var layout: com.obvovan.ptouch.lbxwrapper.CableCableFlagProperties.Layout
        get() = Layout.valueOf(coreValue = cableProperty.flagData.layout) ?: Layout.HORIZONTAL_SAME_STRING
        set(value) {
            cableProperty.flagData.layout = value.coreValue
            reflectPropertyModification()
        }
}

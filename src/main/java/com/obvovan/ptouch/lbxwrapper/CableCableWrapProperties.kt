package com.obvovan.ptouch.lbxwrapper

import com.obvovan.pns.lbxcore.CableWrapData

/**
 * This class is used for the wrap properties.
 * : CableChild
 * This object is used for the child of a `Cable`.
 * : #Base
 * This object is used for the base.
 */
class CableCableWrapProperties internal constructor(parent: Cable) : CableChildProperties(parent) {
    /**
     * This enum is used for properties of AWG value.
     */
    enum class AWG(internal val coreValue: CableWrapData.AWGValue) {
        /** AWG 0000 value. */
        AWG0000(CableWrapData.AWGValue.AWG0000),
        /** AWG 000 value. */
        AWG000(CableWrapData.AWGValue.AWG000),
        /** AWG 00 value. */
        AWG00(CableWrapData.AWGValue.AWG00),
        /** AWG 0 value. */
        AWG0(CableWrapData.AWGValue.AWG0),
        /** AWG 1 value. */
        AWG1(CableWrapData.AWGValue.AWG1),
        /** AWG 2 value. */
        AWG2(CableWrapData.AWGValue.AWG2),
        /** AWG 3 value. */
        AWG3(CableWrapData.AWGValue.AWG3),
        /** AWG 4 value. */
        AWG4(CableWrapData.AWGValue.AWG4),
        /** AWG 6 value. */
        AWG6(CableWrapData.AWGValue.AWG6),
        /** AWG 8 value. */
        AWG8(CableWrapData.AWGValue.AWG8),
        /** AWG 10 value. */
        AWG10(CableWrapData.AWGValue.AWG10),
        /** AWG 12 value. */
        AWG12(CableWrapData.AWGValue.AWG12),
        /** AWG 14 value. */
        AWG14(CableWrapData.AWGValue.AWG14);

        /**
         * Returns null when there is no match, and the awg getter then reads AWG1. Gauges 5, 7, 9,
         * 11 and 13 have no entry.
         */
        companion object {
            fun valueOf(coreValue: CableWrapData.AWGValue): AWG? {
                return values().find { awg ->
                    awg.coreValue == coreValue
                }
            }
        }
    }

    /**
     * This enum is used for properties of unit of measure value.
     */
    enum class UnitOfMeasure(internal val coreValue: CableWrapData.UnitOfMeasure) {
        /** Diameter value. */
        DIAMETER(CableWrapData.UnitOfMeasure.DIAMETER),
        /** Circumference value. */
        CIRCUMFERENCE(CableWrapData.UnitOfMeasure.CIRCUMFERENCE),
        /** Cat 5/5e/6 value. */
        CAT5_6(CableWrapData.UnitOfMeasure.CAT5_6),
        /** Cat 6a value. */
        CAT6A(CableWrapData.UnitOfMeasure.CAT6A),
        /** Coax value. */
        COAX(CableWrapData.UnitOfMeasure.COAX),
        /** American Wire Gauge value. */
        AWG(CableWrapData.UnitOfMeasure.AWG);

        /**
         * Returns null when there is no match, and the unitOfMeasure getter then reads DIAMETER.
         */
        companion object {
            fun valueOf(coreValue: CableWrapData.UnitOfMeasure): UnitOfMeasure? {
                return values().find { unitOfMeasure ->
                    unitOfMeasure.coreValue == coreValue
                }
            }
        }
    }

    /**
     * The autosize for the Cable.
     */
    var autoSize: Boolean
        get() = cableProperty.wrapData.autoSize
        set(value) {
            // Each setter does a full write to the core, a refresh and a selection restore.
            // Setting several fields repeats all of that for each one.
            cableProperty.wrapData.autoSize = value
            reflectPropertyModification()
        }

    /**
     * The units of measure for the Cable.
     */
    var unitOfMeasure: com.obvovan.ptouch.lbxwrapper.CableCableWrapProperties.UnitOfMeasure
        get() = UnitOfMeasure.valueOf(coreValue = cableProperty.wrapData.unitOfMeasure) ?: UnitOfMeasure.DIAMETER
        set(value) {
            cableProperty.wrapData.unitOfMeasure = value.coreValue
            reflectPropertyModification()
        }

    /**
     * The AWG value for the Cable.
     */
    var awg: com.obvovan.ptouch.lbxwrapper.CableCableWrapProperties.AWG
        get() = AWG.valueOf(coreValue = cableProperty.wrapData.awgValue) ?: AWG.AWG1
        set(value) {
            // Only awgValue changes here. unitOfMeasure keeps whatever value it already had.
            cableProperty.wrapData.awgValue = value.coreValue
            reflectPropertyModification()
        }

    /**
     * The diameter of the Cable.
     */
    var diameter: Int
        get() = cableProperty.wrapData.diameter
        set(value) {
            cableProperty.wrapData.diameter = value
            reflectPropertyModification()
        }

    /**
     * The self repeat text property of the Cable.
     */
    var repeatedText: Boolean
        get() = cableProperty.wrapData.repeatedText
        set(value) {
            cableProperty.wrapData.repeatedText = value
            reflectPropertyModification()
        }
}

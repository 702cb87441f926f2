/*
 * Exposes the DataMatrix settings held in the parent barcode's bcdProperty.datamatrixData as
 * Kotlin properties. Every getter reads that backing field directly. Every setter writes it first
 * and then calls reflectPropertyModification, so the new value is already stored when that call
 * runs. The model is kept as an integer core id and is mapped to and from the DataMatrixModel
 * enum.
 */
package com.obvovan.ptouch.lbxwrapper

class DataMatrixProperties(parent: Barcode) : BarcodeChildProperties(parent) {
    /**
     * Each constant carries the integer id stored in datamatrixData.model, and these ids must stay
     * distinct for the lookup below to give one answer.
     */
    enum class DataMatrixModel(internal val coreId: Int) {
        ECC200Square(0),
        ECC200Rectangler(1);

        companion object {
            /**
             * Scans the constants in declaration order and returns the first whose coreId matches,
             * so 1 gives ECC200Rectangler while any other id, such as 2, gives null.
             */
            fun valueFromId(coreId: Int):DataMatrixModel? {
                DataMatrixModel.values().forEach {
                    if (it.coreId == coreId) {
                        return it
                    }
                }
                return null
            }
        }
    }

    // Unknown core ids fall back to ECC200Square.
    var model: DataMatrixModel
        get() = (DataMatrixModel.valueFromId(bcdProperty.datamatrixData.model) ?: DataMatrixModel.ECC200Square)
        set(value) {
            // Stores the enum's coreId, not its name.
            bcdProperty.datamatrixData.model = value.coreId
            reflectPropertyModification()
        }

    var separate: Boolean
        get() = bcdProperty.datamatrixData.separate
        set(value) {
            bcdProperty.datamatrixData.separate = value
            reflectPropertyModification()
        }

    var separateChar: String
        get() = bcdProperty.datamatrixData.separateChar
        set(value) {
            bcdProperty.datamatrixData.separateChar = value
            reflectPropertyModification()
        }

    var joint: Boolean
        get() = bcdProperty.datamatrixData.joint
        set(value) {
            bcdProperty.datamatrixData.joint = value
            reflectPropertyModification()
        }

    var jointCount: Int
        get() = bcdProperty.datamatrixData.jointCount
        set(value) {
            bcdProperty.datamatrixData.jointCount = value
            reflectPropertyModification()
        }

    var jointAuto: Boolean
        get() = bcdProperty.datamatrixData.jointAuto
        set(value) {
            bcdProperty.datamatrixData.jointAuto = value
            reflectPropertyModification()
        }

    var jointSpace: Int
        get() = bcdProperty.datamatrixData.jointSpace
        set(value) {
            bcdProperty.datamatrixData.jointSpace = value
            reflectPropertyModification()
        }

    var jointVertical: Boolean
        get() = bcdProperty.datamatrixData.jointVertical
        set(value) {
            bcdProperty.datamatrixData.jointVertical = value
            reflectPropertyModification()
        }

    var fnc1: Boolean
        get() = bcdProperty.datamatrixData.fnc1
        set(value) {
            bcdProperty.datamatrixData.fnc1 = value
            reflectPropertyModification()
        }

    var macro: Int
        get() = bcdProperty.datamatrixData.macro
        set(value) {
            // The integer is written exactly as given, with no range check in this setter.
            bcdProperty.datamatrixData.macro = value
            reflectPropertyModification()
        }
}

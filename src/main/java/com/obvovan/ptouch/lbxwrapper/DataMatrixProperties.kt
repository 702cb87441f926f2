package com.obvovan.ptouch.lbxwrapper

class DataMatrixProperties(parent: Barcode) : BarcodeChildProperties(parent) {
    /**
     * coreId is the integer stored in the barcode data. Each model is kept as that id, not as the
     * enum.
     */
    enum class DataMatrixModel(internal val coreId: Int) {
        ECC200Square(0),
        ECC200Rectangler(1);

        companion object {
            /**
             * Linear search over both constants. Any id not listed, such as 2 or -1, gives null.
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
        get() = (DataMatrixModel.valueFromId(getBcdProperty().datamatrixData.model) ?: DataMatrixModel.ECC200Square)
        set(value) {
            getBcdProperty().datamatrixData.model = value.coreId
            // The value is written before reflectPropertyModification runs, so the modification
            // sees the new value.
            reflectPropertyModification()
        }

    var separate: Boolean
        get() = getBcdProperty().datamatrixData.separate
        set(value) {
            // No setter compares old and new values, so assigning an unchanged value still
            // triggers reflectPropertyModification.
            getBcdProperty().datamatrixData.separate = value
            reflectPropertyModification()
        }

    var separateChar: String
        get() = getBcdProperty().datamatrixData.separateChar
        set(value) {
            getBcdProperty().datamatrixData.separateChar = value
            reflectPropertyModification()
        }

    var joint: Boolean
        get() = getBcdProperty().datamatrixData.joint
        set(value) {
            getBcdProperty().datamatrixData.joint = value
            reflectPropertyModification()
        }

    var jointCount: Int
        get() = getBcdProperty().datamatrixData.jointCount
        set(value) {
            // Stored as given. No range check is made here on counts or spacing.
            getBcdProperty().datamatrixData.jointCount = value
            reflectPropertyModification()
        }

    var jointAuto: Boolean
        get() = getBcdProperty().datamatrixData.jointAuto
        set(value) {
            getBcdProperty().datamatrixData.jointAuto = value
            reflectPropertyModification()
        }

    var jointSpace: Int
        get() = getBcdProperty().datamatrixData.jointSpace
        set(value) {
            getBcdProperty().datamatrixData.jointSpace = value
            reflectPropertyModification()
        }

    var jointVertical: Boolean
        get() = getBcdProperty().datamatrixData.jointVertical
        set(value) {
            getBcdProperty().datamatrixData.jointVertical = value
            reflectPropertyModification()
        }

    var fnc1: Boolean
        get() = getBcdProperty().datamatrixData.fnc1
        set(value) {
            getBcdProperty().datamatrixData.fnc1 = value
            reflectPropertyModification()
        }

    var macro: Int
        get() = getBcdProperty().datamatrixData.macro
        set(value) {
            getBcdProperty().datamatrixData.macro = value
            reflectPropertyModification()
        }
}

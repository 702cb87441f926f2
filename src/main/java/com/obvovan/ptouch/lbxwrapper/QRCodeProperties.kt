/*
 * Exposes the QR code settings of a parent barcode as typed Kotlin properties backed by the
 * bcdProperty.qrcodeData record. Every getter reads the matching field directly. Every setter
 * writes the field and then calls reflectPropertyModification, so each single assignment triggers
 * one such call and setting several properties triggers it several times. The three enums
 * translate between Kotlin values and the integer ids kept in the record. Their lookups return
 * null for an unknown id, and the typed getters replace that null with a fixed default.
 */
package com.obvovan.ptouch.lbxwrapper

class QRCodeProperties(parent: Barcode) : BarcodeChildProperties(parent) {

    /**
     * Stored ids run 2 through 6 rather than from 0, so an id of 0 or 1 in the record matches no
     * entry.
     */
    enum class CellSize(val coreId: Int)
    {
        S(2),
        SM(3),
        M(4),
        ML(5),
        L(6);

        companion object {
            /**
             * Scans the entries in declaration order and returns the first one whose id matches;
             * for example 4 gives M and 7 gives null.
             */
            fun valueFromId(coreId: Int): CellSize? {
                CellSize.values().forEach {
                    if (it.coreId == coreId) {
                        return it
                    }
                }
                return null
            }
        }
    }

    /**
     * Ids 0 to 3 follow the order L, M, Q, H; unlike CellSize the id is internal, so code outside
     * the module cannot read it.
     */
    enum class ECCLevel (internal val coreId: Int)
    {
        L(0),
        M(1),
        Q(2),
        H(3);

        companion object {
            fun valueFromId(coreId: Int): ECCLevel? {
                ECCLevel.values().forEach {
                    if (it.coreId == coreId) {
                        return it
                    }
                }
                return null
            }
        }
    }

    /**
     * Ids 0 to 2 are the values the model getter and setter exchange with the record.
     */
    enum class QRCodeModel(internal val coreId: Int)
    {
        Model1(0),
        Model2(1),
        MicroQRCode(2);

        companion object {
            fun valueFromId(coreId: Int): QRCodeModel? {
                QRCodeModel.values().forEach {
                    if (it.coreId == coreId) {
                        return it
                    }
                }
                return null
            }
        }
    }


    /**
     * Raw integer with no range check; whatever is assigned is written straight to the record.
     */
    var mbcs: Int
        get() {
            return bcdProperty.qrcodeData.mbcs
        }
        set(value) {
            bcdProperty.qrcodeData.mbcs = value
            reflectPropertyModification()
        }

    var verByMouse: Boolean
        get() {
            return bcdProperty.qrcodeData.verByMouse
        }
        set(value) {
            bcdProperty.qrcodeData.verByMouse = value
            reflectPropertyModification()
        }

    var verAuto: Boolean
        get() {
            return bcdProperty.qrcodeData.verAuto
        }
        set(value) {
            bcdProperty.qrcodeData.verAuto = value
            reflectPropertyModification()
        }

    var version: Int
        get() {
            return bcdProperty.qrcodeData.version
        }
        set(value) {
            bcdProperty.qrcodeData.version = value
            reflectPropertyModification()
        }

    /**
     * An unmatched stored id such as 5 reads back as Model1, but the record keeps 5 until this
     * setter writes a valid id.
     */
    var model: QRCodeModel
        get() {
            return QRCodeModel.valueFromId(bcdProperty.qrcodeData.model) ?: QRCodeModel.Model1
        }
        set(value) {
            bcdProperty.qrcodeData.model = value.coreId
            reflectPropertyModification()
        }

    /**
     * Falls back to ECCLevel.M for an unknown stored id, for example 9.
     */
    var eccLevel: ECCLevel
        get() {
            return ECCLevel.valueFromId(bcdProperty.qrcodeData.eccLevel) ?: ECCLevel.M
        }
        set(value) {
            bcdProperty.qrcodeData.eccLevel = value.coreId
            reflectPropertyModification()
        }

    /**
     * mode and mask, like the other Int properties here, pass through unchecked.
     */
    var mode: Int
        get() {
            return bcdProperty.qrcodeData.mode
        }
        set(value) {
            bcdProperty.qrcodeData.mode = value
            reflectPropertyModification()
        }

    var mask: Int
        get() {
            return bcdProperty.qrcodeData.mask
        }
        set(value) {
            bcdProperty.qrcodeData.mask = value
            reflectPropertyModification()
        }

    /**
     * Falls back to CellSize.M, whose id is 4, when the stored value is outside 2 to 6.
     */
    var cellSize: CellSize
        get() {
            return CellSize.valueFromId(bcdProperty.qrcodeData.cellSize) ?: CellSize.M
        }
        set(value) {
            bcdProperty.qrcodeData.cellSize = value.coreId
            reflectPropertyModification()
        }

    var separate: Boolean
        get() {
            return bcdProperty.qrcodeData.separate
        }
        set(value) {
            bcdProperty.qrcodeData.separate = value
            reflectPropertyModification()
        }

    var separateKind: Int
        get() {
            return bcdProperty.qrcodeData.separateKind
        }
        set(value) {
            bcdProperty.qrcodeData.separateKind = value
            reflectPropertyModification()
        }

    /**
     * The string is stored as given, empty or not, with no length check.
     */
    var separateChar: String
        get() {
            return bcdProperty.qrcodeData.separateChar
        }
        set(value) {
            bcdProperty.qrcodeData.separateChar = value
            reflectPropertyModification()
        }

    var joint: Boolean
        get() {
            return bcdProperty.qrcodeData.joint
        }
        set(value) {
            bcdProperty.qrcodeData.joint = value
            reflectPropertyModification()
        }

    var jointCount: Int
        get() {
            return bcdProperty.qrcodeData.jointCount
        }
        set(value) {
            bcdProperty.qrcodeData.jointCount = value
            reflectPropertyModification()
        }

    var jointAuto: Boolean
        get() {
            return bcdProperty.qrcodeData.jointAuto
        }
        set(value) {
            bcdProperty.qrcodeData.jointAuto = value
            reflectPropertyModification()
        }

    var jointSpace: Int
        get() {
            return bcdProperty.qrcodeData.jointSpace
        }
        set(value) {
            bcdProperty.qrcodeData.jointSpace = value
            reflectPropertyModification()
        }

    var jointVertical: Boolean
        get() {
            return bcdProperty.qrcodeData.jointVertical
        }
        set(value) {
            bcdProperty.qrcodeData.jointVertical = value
            reflectPropertyModification()
        }

}
